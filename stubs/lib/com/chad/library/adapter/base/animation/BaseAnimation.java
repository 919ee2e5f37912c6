// Stand-in for BaseRecyclerViewAdapterHelper's item animation (v3 not served): the animators for a row view.
package com.chad.library.adapter.base.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
    Animator[] animators(View view);
}
