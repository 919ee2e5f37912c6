// Stand-in for the Pangle ad SDK's interstitial ad (not served): show() reports shown, then closed, at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTInterstitialAd {
    public interface AdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    private AdInteractionListener listener;

    public void setInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
            listener.onAdClose();
        }
    }
}
