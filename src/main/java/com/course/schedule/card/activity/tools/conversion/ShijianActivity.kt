/*
 * Converts a time value between hours, minutes and seconds. fromUnit and toUnit are indices into
 * the unit menu: 0 is hours, 1 is minutes and 2 is seconds. clickTxt sets them from the menu, and
 * the pair starts as hours to minutes. convert reads et1, applies the factor for the current pair
 * and writes et2. It runs after every edit of et1 and after every unit choice.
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

class ShijianActivity : BaseActivity() {
    private var fromUnit = 0
    private var toUnit = 1

    /**
     * Opens the unit menu; the tapped view decides whether the pick sets the source unit (tv1) or
     * the target unit (any other view). The menu index which is both the label shown and the unit
     * code convert uses.
     */
    fun clickTxt(view: View) {
        val units = arrayOf("小时", "分钟", "秒")
        val builder = QMUIDialog.MenuDialogBuilder(activity)
        builder.addItems(units) { dialog: DialogInterface, which: Int ->
            if (view.id == R.id.tv1) {
                findViewById<TextView>(ViewIds.tv1)!!.text = units[which]
                fromUnit = which
            } else {
                findViewById<TextView>(ViewIds.tv2)!!.text = units[which]
                toUnit = which
            }
            // Recomputes at once so et2 matches the new units without retyping.
            convert()
            dialog.dismiss()
        }
        builder.show()
    }

    //转换函数
    private fun convert() {
        val et1 = findViewById<EditText>(ViewIds.et1)
        val length: Int = et1!!.text.toString().length
        // An empty field clears the result instead of leaving old output.
        if (length == 0) {
            findViewById<EditText>(ViewIds.et2)!!.setText("")
            return
        }
        // Text that does not parse as a number, such as "-" or ".", returns early and leaves et2
        // as it was.
        val t = findViewById<EditText>(ViewIds.et1)!!.text.toString().toDoubleOrNull() ?: return
        var result = 0.0
        // Same units copy the raw text, so "1.50" stays "1.50" rather than becoming "1.5".
        if (fromUnit == toUnit) {
            findViewById<EditText>(ViewIds.et2)!!.setText(findViewById<EditText>(
                ViewIds.et1)!!.text.toString())
        } else if (fromUnit == 0) {
            if (toUnit == 1) {
                //小时——>分钟
                result = t * 60
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 2) {
                //小时——>秒
                result = t * 60 * 60
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            }
        } else if (fromUnit == 1) {
            if (toUnit == 0) {
                //分钟——>小时
                result = t / 60
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 2) {
                //分钟——>秒
                result = t * 60
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            }
        } else if (fromUnit == 2) {
            if (toUnit == 0) {
                //秒——>小时
                result = t / 60 / 60
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 1) {
                //秒——>分钟
                result = t / 60
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_conversion_shijian
    }

    override fun initData() {
        // 顶部导航栏
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)!!
        topBar.setTitle("时间换算")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // 数值框的监听
        val et1 = findViewById<EditText>(ViewIds.et1)
        // afterTextChanged fires after each edit, including deletions, so et2 follows et1 as the
        // user types.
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
}
