/*
 * Adapts a five-argument Kotlin function into NestedScrollView.OnScrollChangeListener by
 * forwarding every scroll callback's arguments unchanged.
 */
package com.course.schedule.card.fragment

import androidx.core.widget.NestedScrollView

class ScrollChangeAdapter(private val listener: (NestedScrollView, Int, Int, Int, Int) -> Unit) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        listener(v, scrollX, scrollY, oldScrollX, oldScrollY)
    }
}
