/*
 * Converts a mass typed into the first field into the unit chosen for the second field and writes
 * the result there. Edits to the first field and picks from the unit menu in clickTxt both end in
 * convert. convert reads the input and the two unit indices afresh on each call and caches
 * nothing. The indices are positions in the four-entry unit array built in clickTxt, and each step
 * up that array is one factor-of-1000 step.
 */
package com.course.schedule.card.activity.tools.conversion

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
import kotlin.math.abs
import kotlin.math.pow

class ZhiliangActivity : BaseActivity() {

    /**
     * These are indices into the unit array in clickTxt. The defaults 0 and 1 make a fresh screen
     * convert from the first unit to the second, which multiplies by 1000.
     */
    private var fromIndex = 0
    private var toIndex = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_conversion_zhiliang
    }

    /**
     * Every edit of et1 reruns convert from afterTextChanged, so the result follows each
     * keystroke; the other two callbacks do nothing.
     */
    override fun initData() {
        findViewById<QMUITopBarLayout>(ViewIds.topBar).setTitle("质量换算")
        findViewById<QMUITopBarLayout>(ViewIds.topBar).addLeftBackImageButton().setOnClickListener { finish() }
        findViewById<EditText>(ViewIds.et1).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                convert()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
    }

    private fun convert() {
        // Empty input clears the result. Text that does not parse as a number, such as a lone
        // minus sign, returns early and leaves the previous result in place.
        if (findViewById<EditText>(ViewIds.et1).text.toString().isEmpty()) {
            findViewById<EditText>(ViewIds.et2).setText("")
            return
        }
        val fromNum = findViewById<EditText>(ViewIds.et1).text.toString().toDoubleOrNull() ?: return
        val from = fromIndex
        val to = toIndex

        if (from == to) {
            findViewById<EditText>(ViewIds.et2).setText(findViewById<EditText>(ViewIds.et1).text.toString())
        } else {
            // Adjacent units differ by a factor of 1000
            val exponent: Double
            // A higher target index multiplies and a lower one divides. Going from 0 to 2 turns
            // 1.5 into 1500000.0, and going from 3 to 1 turns 2.5 into 2.5E-6, since
            // Double.toString can switch to scientific notation.
            if (to - from > 0) {
                exponent = 1000.0.pow((to - from).toDouble())
                val ergebnis = fromNum * exponent
                findViewById<EditText>(ViewIds.et2).setText(ergebnis.toString())
            } else {
                exponent = 1000.0.pow(abs((to - from)).toDouble())
                val ergebnis = fromNum / exponent
                findViewById<EditText>(ViewIds.et2).setText(ergebnis.toString())
            }
        }
    }

    fun clickTxt(v: View) {
        val data = arrayOf("千克", "克", "毫克", "微克")
        val builder = QMUIDialog.MenuDialogBuilder(context)

        builder.addItems(data) { dialogInterface, i ->
            if (v.id == R.id.tv1) {
                findViewById<TextView>(ViewIds.tv1).text = data[i]
                fromIndex = i
            } else {
                findViewById<TextView>(ViewIds.tv2).text = data[i]
                toIndex = i

            }
            convert()
            dialogInterface.dismiss()
        }
        builder.show()
    }
}
