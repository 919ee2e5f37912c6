// Stand-in for the Pangle ad SDK's TTAdManager (not served): settings and permissions need nothing; ads come from TTAdNative.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
