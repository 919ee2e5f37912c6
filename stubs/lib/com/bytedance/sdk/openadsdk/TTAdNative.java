// Stand-in for the Pangle ad SDK's TTAdNative (not served): every load succeeds at once with a blank ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdNative {
    public interface BannerAdListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface InterstitialAdListener {
        void onInterstitialAdLoad(TTInterstitialAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerAd(BannerAdListener listener) {
        listener.onBannerAdLoad(new TTBannerAd(context));
    }

    public void loadInterstitialAd(InterstitialAdListener listener) {
        listener.onInterstitialAdLoad(new TTInterstitialAd());
    }
}
