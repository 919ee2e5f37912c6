/*
 * Fragment base that stays registered on EventBus from onCreate to onDestroy. It calls lazyInit on
 * the first onResume only, and calls resetAfterAction when an interstitial it requested closes.
 * Every registered fragment receives each AdCloseEvent, so adPending limits the reaction to the
 * fragment that asked.
 */
package com.course.schedule.card.ad;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带插屏广告的fragment基类
 */
public abstract class BaseFragment extends com.course.schedule.card.base.BaseFragment {

    protected boolean adPending = false; // 插屏广告是否待回调
    private boolean firstResume = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            lazyInit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showInterstitial() {
        adPending = true;
        AdManager adManager = AdManager.getInstance();
        // The manager is shared, so this replaces whatever activity it held before.
        adManager.setActivity(getActivity());
        adManager.showInterstitialAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Clearing the flag first means a second close event does nothing.
        if (adPending) {
            adPending = false;
            resetAfterAction();
        }
    }

    /**
     * 首次可见时调用一次
     */
    protected void lazyInit() {}

    /**
     * 插屏广告关闭后调用
     */
    protected void resetAfterAction() {}
}
