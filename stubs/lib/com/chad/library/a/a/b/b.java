// Stand-in for BaseRecyclerViewAdapterHelper's item animation (v3 not served): the animators for a row view.
package com.chad.library.a.a.b;

import android.animation.Animator;
import android.view.View;

public interface b {
    Animator[] a(View view);
}
