// Stand-in for Anko's view listener helpers (not served): a scroll-change listener and a touch listener (not consuming).
package org.jetbrains.anko.sdk27.listeners

import android.view.MotionEvent
import android.view.View

fun View.onScrollChange(l: (View, Int, Int, Int, Int) -> Unit) =
    setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> l(v, scrollX, scrollY, oldScrollX, oldScrollY) }

fun View.onTouch(l: (View, MotionEvent) -> Unit) = setOnTouchListener { v, event ->
    l(v, event)
    false
}
