/*
 * Converts a pressure between megapascal, kilopascal, hectopascal and pascal. fromUnit and toUnit
 * are menu indices from 0 to 3 in that order. They start as megapascal to kilopascal and are set
 * by clickTxt from the unit menu. convert parses et1, scales it for the current pair and writes
 * et2. It runs on every edit of et1 and after every unit choice.
 */
package com.course.schedule.card.activity.tools.conversion

import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.course.schedule.card.R
import com.course.schedule.card.ViewIds
import com.course.schedule.card.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

class YaliActivity : BaseActivity() {
    private var fromUnit = 0
    private var toUnit = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_conversion_yali
    }

    override fun initData() {
        // 顶部导航栏
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)!!
        topBar.setTitle("压力换算")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // 数值框的监听
        val et1 = findViewById<EditText>(ViewIds.et1)
        // afterTextChanged runs once per edit, so the result updates as digits are typed or
        // removed.
        et1!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence,
                                           i: Int,
                                           i1: Int,
                                           i2: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                convert()
            }
        })
    }

    //单位选择弹窗
    fun clickTxt(view: View) {
        val units = arrayOf("兆帕", "千帕", "百帕", "帕斯卡")
        val builder = QMUIDialog.MenuDialogBuilder(activity)
        builder.addItems(units) { dialog: DialogInterface, which: Int ->
            if (view.id == R.id.tv1) {
                findViewById<TextView>(ViewIds.tv1)!!.text = units[which]
                fromUnit = which
            } else {
                findViewById<TextView>(ViewIds.tv2)!!.text = units[which]
                toUnit = which
            }
            // Recomputes right away so et2 matches the new unit pair without editing et1.
            convert()
            dialog.dismiss()
        }
        builder.show()
    }

    //转换函数
    private fun convert() {
        val et1 = findViewById<EditText>(ViewIds.et1)
        val length: Int = et1!!.text.toString().length
        // An empty field clears the result instead of leaving output for text that is gone.
        if (length == 0) {
            findViewById<EditText>(ViewIds.et2)!!.setText("")
            return
        }
        // Input that is not a number, such as "." or "-", stops here and keeps the last result
        // shown.
        val t = findViewById<EditText>(ViewIds.et1)!!.text.toString().toDoubleOrNull() ?: return
        var result = 0.0
        // Same units copy the input text unchanged, keeping the user's own formatting.
        if (fromUnit == toUnit) {
            findViewById<EditText>(ViewIds.et2)!!.setText(findViewById<EditText>(
                ViewIds.et1)!!.text.toString())
        } else if (fromUnit == 0) {
            if (toUnit == 1) {
                //兆帕——>千帕
                result = t * 1000
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 2) {
                //兆帕——>百帕
                result = t * 1000 * 10
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 3) {
                //兆帕——>帕
                result = t * 1000 * 10 * 100
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            }
        } else if (fromUnit == 1) {
            if (toUnit == 0) {
                //千帕——>兆帕
                result = t / 1000
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 2) {
                //千帕——>百帕
                result = t * 10
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 3) {
                //千帕——>帕
                result = t * 10 * 100
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            }
        } else if (fromUnit == 2) {
            if (toUnit == 0) {
                //百帕——>兆帕
                result = t / 10 / 1000
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 1) {
                //百帕——>千帕
                result = t / 10
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 3) {
                //百帕——>帕
                result = t * 100
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            }
        } else if (fromUnit == 3) {
            if (toUnit == 0) {
                //帕——>兆帕
                result = t / 100 / 10 / 1000
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 1) {
                //帕——>千帕
                result = t / 100 / 10
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 2) {
                //帕——>百帕
                result = t / 100
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            }
        }
    }
}
