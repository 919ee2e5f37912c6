package com.chad.library.a.a.b

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

//淡入动画
class a @JvmOverloads constructor(private val a: Float = 0f) : b {
    override fun a(view: View): Array<Animator> {
        // Fades alpha from the start value given to the constructor, 0 by default, up to fully
        // opaque 1.
        val animator = ObjectAnimator.ofFloat(view, "alpha", a, 1f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }
}
