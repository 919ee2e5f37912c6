/*
 * Singleton that loads a banner ad and shows interstitial ads for the activity given to
 * setActivity, posting a close event on EventBus. The banner loads asynchronously, so attachTo
 * only acts once the load callback has stored it. The two show methods differ only in the event
 * type, which lets subscribers tell which ad closed.
 */
package com.course.schedule.card.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTInterstitialAd;
import com.course.schedule.card.entity.AdConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告管理：横幅、对话框广告和插屏广告
 */
public class AdManager {
    private static AdManager instance;

    private Activity activity;
    private TTBannerAd bannerAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        // Cleared first, so after a disabled or still pending load attachTo adds nothing instead
        // of an old banner.
        bannerAd = null;
        if (AdConfig.adDisable || activity == null) {
            return;
        }
        TtAdSdkHelper.getAdManager().createAdNative(activity).loadBannerAd(ad -> bannerAd = ad);
    }

    public void attachTo(ViewGroup container) {
        if (bannerAd == null || container == null) {
            return;
        }
        View bannerView = bannerAd.getBannerView();
        DislikeCustomDialog dislikeDialog = new DislikeCustomDialog(activity, bannerAd.getDislikeInfo());
        // Picking a dislike reason removes this banner from the container it was attached to.
        dislikeDialog.setFilterListener(filterWord -> container.removeView(bannerView));
        bannerAd.setDislikeDialog(dislikeDialog);
        container.removeAllViews();
        container.addView(bannerView);
    }

    public void showDialogAd() {
        showAd(new AdDialogCloseEvent());
    }

    public void showInterstitialAd() {
        showAd(new AdCloseEvent());
    }

    /**
     * 广告关闭或没有广告时发送关闭事件
     */
    private void showAd(Object closeEvent) {
        // With ads off or no activity, the close event is posted at once, so a screen waiting for
        // it still goes on.
        if (AdConfig.adDisable || activity == null) {
            EventBus.getDefault().post(closeEvent);
            return;
        }
        // Captured now, so a later setActivity or release does not change where the loaded ad is
        // shown.
        Activity showOn = activity;
        TtAdSdkHelper.getAdManager().createAdNative(showOn).loadInterstitialAd(ad -> {
            ad.setInteractionListener(new TTInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdShow() {
                }

                @Override
                public void onAdClose() {
                    EventBus.getDefault().post(closeEvent);
                }
            });
            ad.show(showOn);
        });
    }

    public void release() {
        activity = null;
        bannerAd = null;
    }
}
