package com.course.schedule.card

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.qmuiteam.qmui.qqface.QMUIQQFaceView
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.qmuiteam.qmui.widget.tab.QMUITabView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Runs the main looper until [done] holds (background threads post their results there), at most 5 s; 0.3 s without [done]. */
fun settle(done: (() -> Boolean)? = null) {
    val end = System.currentTimeMillis() + if (done == null) 300 else 5000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        if (done?.invoke() == true) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < end)
}

inline fun <reified T : Activity> launch(intent: Intent? = null): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get()

/** The shown view whose text is [text] (a top bar's title is a QMUIQQFaceView). */
fun View.byText(text: String): View? {
    if (!isShown) return null
    if ((this as? TextView)?.text?.toString() == text || (this as? QMUIQQFaceView)?.text?.toString() == text) return this
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).byText(text)?.let { return it }
    return null
}

/** Taps the view showing [text] as a finger would: the click goes to it or its nearest clickable parent. */
fun View.tap(text: String) {
    var view = byText(text)!!
    while (!view.isClickable) view = view.parent as View
    view.performClick()
    settle()
}

/** Taps the tab titled [title] as a finger would: the tab draws its title, so it is found by the tab's text. */
fun View.tapTab(title: String) {
    val tabs = this as QMUITabSegment
    val index = (0 until tabs.tabCount).first { tabs.getTab(it).text.toString() == title }
    fun View.tabViews(): List<View> = when (this) {
        is QMUITabView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).tabViews() }
        else -> emptyList()
    }
    val tab = tabs.tabViews()[index]
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
    }
    settle()
}

fun Activity.tap(text: String) = window.decorView.tap(text)

fun dialog(): Dialog = ShadowDialog.getLatestDialog()

fun Dialog.tap(text: String) = window!!.decorView.tap(text)

fun Activity.next(): Intent = shadowOf(this).nextStartedActivity
