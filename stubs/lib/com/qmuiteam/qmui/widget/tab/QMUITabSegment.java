// Stand-in for QMUI's tab segment (library not served): a row of icon+title tabs bound to a ViewPager.
package com.qmuiteam.qmui.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class QMUITabSegment extends LinearLayout {
    private final List<a> tabs = new ArrayList<>();
    private ViewPager pager;
    private int selected;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public c G() {
        return new c();
    }

    public QMUITabSegment p(a tab) {
        tabs.add(tab);
        return this;
    }

    public void A() {
        removeAllViews();
        int iconSize = (int) (24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.addView(new ImageView(getContext()), new LayoutParams(iconSize, iconSize));
            item.addView(new TextView(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            item.setOnClickListener(v -> {
                select(index);
                if (pager != null) pager.setCurrentItem(index, false);
            });
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(selected);
    }

    public void M(ViewPager pager, boolean useAdapterTitle) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    private void select(int index) {
        selected = index;
        for (int i = 0; i < getChildCount() && i < tabs.size(); i++) {
            a tab = tabs.get(i);
            boolean on = i == index;
            LinearLayout item = (LinearLayout) getChildAt(i);
            item.setSelected(on);
            ImageView icon = (ImageView) item.getChildAt(0);
            icon.setImageDrawable(on && tab.selectedIcon != null ? tab.selectedIcon : tab.normalIcon);
            icon.setScaleX(on ? tab.selectedIconScale : 1f);
            icon.setScaleY(on ? tab.selectedIconScale : 1f);
            if (tab.tintIcon) icon.setColorFilter(on ? tab.selectedColor : tab.normalColor);
            else icon.clearColorFilter();
            TextView title = (TextView) item.getChildAt(1);
            title.setText(tab.title);
            title.setTextColor(on ? tab.selectedColor : tab.normalColor);
            int size = on ? tab.selectedTextSize : tab.normalTextSize;
            if (size > 0) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
