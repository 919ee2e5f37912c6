/*
 * Converts a temperature between Celsius, Fahrenheit and Kelvin. fromUnit and toUnit are menu
 * indices: 0 is Celsius, 1 is Fahrenheit and 2 is Kelvin. They start as Celsius to Fahrenheit and
 * change when the user picks from the menu in clickTxt. convert parses et1, applies the formula
 * for the current pair and writes et2. It runs on every edit of et1 and after every unit choice.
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

class WenduActivity : BaseActivity() {
    private var fromUnit = 0
    private var toUnit = 1

    //转换函数
    private fun convert() {
        val et1 = findViewById<EditText>(ViewIds.et1)
        val length: Int = et1!!.text.toString().length
        // An empty field clears the result; unparsable text such as "-" returns on the next line
        // and leaves et2 unchanged.
        if (length == 0) {
            findViewById<EditText>(ViewIds.et2)!!.setText("")
            return
        }
        val t = findViewById<EditText>(ViewIds.et1)!!.text.toString().toDoubleOrNull() ?: return
        var result = 0.0
        // Same units copy the input text as typed instead of reformatting it.
        if (fromUnit == toUnit) {
            findViewById<EditText>(ViewIds.et2)!!.setText(findViewById<EditText>(
                ViewIds.et1)!!.text.toString())
        } else if (fromUnit == 0) {
            if (toUnit == 1) {
                //摄氏——>华氏
                result = t * 9 / 5 + 32
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 2) {
                //摄氏——>开氏
                result = t + 273.15
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            }
        } else if (fromUnit == 1) {
            if (toUnit == 0) {
                //华氏——>摄氏
                result = (t - 32) * 5 / 9
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 2) {
                //华氏——>开氏
                result = (t - 32) * 5 / 9 + 273.15
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            }
        } else if (fromUnit == 2) {
            if (toUnit == 0) {
                //开氏——>摄氏
                result = t - 273.15
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            } else if (toUnit == 1) {
                //开氏——>华氏
                result = (t - 273.15) * 9 / 5 + 32
                findViewById<EditText>(ViewIds.et2)!!.setText(result.toString())
            }
        }
    }

    /**
     * Picks a unit from the menu; a tap on tv1 sets the source unit and a tap on any other view
     * sets the target. The menu index which is the unit code convert reads, then the value is
     * recomputed and the menu closed.
     */
    fun clickTxt(view: View) {
        val units = arrayOf("摄氏度", "华氏度", "开氏度")
        val builder = QMUIDialog.MenuDialogBuilder(activity)
        builder.addItems(units) { dialog: DialogInterface, which: Int ->
            if (view.id == R.id.tv1) {
                findViewById<TextView>(ViewIds.tv1)!!.text = units[which]
                fromUnit = which
            } else {
                findViewById<TextView>(ViewIds.tv2)!!.text = units[which]
                toUnit = which
            }
            convert()
            dialog.dismiss()
        }
        builder.show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_conversion_wendu
    }

    override fun initData() {
        // 顶部导航栏
        val topBar = findViewById<QMUITopBarLayout>(ViewIds.topBar)!!
        topBar.setTitle("温度换算")
        topBar.addLeftBackImageButton().setOnClickListener { finish() }

        // 数值框的监听
        val et1 = findViewById<EditText>(ViewIds.et1)
        // Recomputes after each change to et1, so et2 follows the input as it is typed or deleted.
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
