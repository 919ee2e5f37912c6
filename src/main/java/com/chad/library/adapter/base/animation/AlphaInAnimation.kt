/*
 * Fades a view in: one linear 300 ms ObjectAnimator takes its alpha from the constructor's start
 * value, zero by default, up to fully opaque.
 */
package com.chad.library.adapter.base.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

//淡入动画
class AlphaInAnimation @JvmOverloads constructor(private val from: Float = 0f) : BaseAnimation {
    override fun animators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", from, 1f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }
}
