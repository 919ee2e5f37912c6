// Stand-in for Anko's view listener helpers (not served): b = scroll-change listener, d = touch listener (not consuming).
package org.jetbrains.anko.c.a

import android.view.MotionEvent
import android.view.View

fun View.b(l: (View, Int, Int, Int, Int) -> Unit) =
    setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> l(v, scrollX, scrollY, oldScrollX, oldScrollY) }

fun View.d(l: (View, MotionEvent) -> Unit) = setOnTouchListener { v, event ->
    l(v, event)
    false
}
