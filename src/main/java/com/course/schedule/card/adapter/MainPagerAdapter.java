/*
 * Pager adapter that serves a fixed list of fragments, one page per element, in list order.
 */
package com.course.schedule.card.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.course.schedule.card.base.BaseFragment;

import java.util.List;

/**
 * 首页三个页面的适配器
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    private final List<? extends BaseFragment> list;

    public MainPagerAdapter(FragmentManager fm, List<? extends BaseFragment> list) {
        // With this behaviour only the current page is resumed, so a fragment's onResume marks it
        // becoming the visible page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.list = list;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
