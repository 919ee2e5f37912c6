/*
 * Dialog with eight preset swatches in two rows, a preview and a confirm button. The colour starts
 * as the first preset or whatever setColor set. A swatch tap changes both the colour and the
 * preview, and confirm dismisses the dialog and reports the colour.
 */
package com.course.schedule.card.view

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.course.schedule.card.R

/** Picks a course colour from preset swatches; 确定 reports it. */
class ColorPickerDialog : DialogFragment() {

    interface OnColorListener {
        fun onEnsure(color: Int)
    }

    private val colors = intArrayOf(
        Color.parseColor("#4C9FFF"), Color.parseColor("#FF6B6B"), Color.parseColor("#FFA94D"), Color.parseColor("#FFD43B"),
        Color.parseColor("#51CF66"), Color.parseColor("#20C997"), Color.parseColor("#845EF7"), Color.parseColor("#868E96")
    )
    private var listener: OnColorListener? = null
    private var color = colors[0]

    fun setOnColorListener(listener: OnColorListener) {
        this.listener = listener
    }

    /**
     * Must be called before the view is built for the preview to show the colour; a later call
     * only changes what confirm reports.
     */
    fun setColor(color: Int) {
        this.color = color
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_color_picker, container, false)
        val preview = root.findViewById<View>(R.id.v_color_preview)
        preview.setBackgroundColor(color)
        val rows = arrayOf(root.findViewById<LinearLayout>(R.id.ll_colors_top), root.findViewById<LinearLayout>(R.id.ll_colors_bottom))
        colors.forEachIndexed { i, c ->
            val swatch = View(requireContext())
            swatch.setBackgroundColor(c)
            swatch.setOnClickListener {
                color = c
                preview.setBackgroundColor(c)
            }
            // 40dp squares with 8dp margins: at density 2 that is 80px and 16px.
            val size = (40 * resources.displayMetrics.density).toInt()
            // i/4 puts swatches 0-3 in the top row and 4-7 in the bottom row, which holds only
            // while there are at most eight colours.
            rows[i / 4].addView(swatch, LinearLayout.LayoutParams(size, size).apply { setMargins(size / 5, size / 5, size / 5, size / 5) })
        }
        root.findViewById<View>(R.id.btn_color_ensure).setOnClickListener {
            dismiss()
            listener?.onEnsure(color)
        }
        return root
    }
}
