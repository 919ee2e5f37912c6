// Stand-in for QMUI's tab builder (library not served): keeps the tab settings; a(context) builds a tab.
package com.qmuiteam.qmui.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class c {
    Drawable normalIcon, selectedIcon;
    CharSequence title;
    int normalColor = Color.GRAY, selectedColor = Color.BLACK, normalTextSize, selectedTextSize;
    float selectedIconScale = 1f;
    boolean tintIcon = true;

    public c f(Drawable normalIcon) {
        this.normalIcon = normalIcon;
        return this;
    }

    public c g(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
        return this;
    }

    public c i(CharSequence title) {
        this.title = title;
        return this;
    }

    public c b(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        return this;
    }

    public c j(int normalTextSizePx, int selectedTextSizePx) {
        normalTextSize = normalTextSizePx;
        selectedTextSize = selectedTextSizePx;
        return this;
    }

    public c h(float selectedIconScale) {
        this.selectedIconScale = selectedIconScale;
        return this;
    }

    /** Whether the icons are tinted with the text colours. */
    public c c(boolean tintIcon) {
        this.tintIcon = tintIcon;
        return this;
    }

    /** Whether a skin tint applies: there are no skins here. */
    public c k(boolean skinTint) {
        return this;
    }

    public a a(Context context) {
        return new a(this);
    }
}
