// Stand-in for QMUI's tab (library not served): the immutable look of one tab, built by tab.c.
package com.qmuiteam.qmui.widget.tab;

import android.graphics.drawable.Drawable;

public class a {
    final Drawable normalIcon, selectedIcon;
    final CharSequence title;
    final int normalColor, selectedColor, normalTextSize, selectedTextSize;
    final float selectedIconScale;
    final boolean tintIcon;

    a(c b) {
        normalIcon = b.normalIcon;
        selectedIcon = b.selectedIcon;
        title = b.title;
        normalColor = b.normalColor;
        selectedColor = b.selectedColor;
        normalTextSize = b.normalTextSize;
        selectedTextSize = b.selectedTextSize;
        selectedIconScale = b.selectedIconScale;
        tintIcon = b.tintIcon;
    }
}
