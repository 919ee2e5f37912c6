/*
 * Starts the ad SDK once per process and hands out its manager. init must run before getAdManager,
 * which throws if the SDK has not been started. Each time the manager is fetched, its
 * direct-download network types are set again, based on AdConfig.adDisable.
 */
package com.course.schedule.card.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.course.schedule.card.entity.AdConfig;

public class TtAdSdkHelper {

    private static boolean initialized = false;

    private static TTAdConfig buildAdConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .useTextureView(true)
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(true)
                .needClearTaskReset()
                .build();
    }

    /**
     * Calls after the first do nothing, so a second init with another context is ignored.
     */
    private static void initOnce(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildAdConfig());
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // The network-type codes are passed straight to the SDK and chosen only by the adDisable
        // flag.
        if (!AdConfig.adDisable) {
            ttAdManager.setDirectDownloadNetworkType(4, 5, 3);
        } else {
            ttAdManager.setDirectDownloadNetworkType(2);
        }
        return ttAdManager;
    }

    public static void init(Context context) {
        initOnce(context);
    }
}
