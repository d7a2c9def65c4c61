// Stand-in for the ad SDK's entry point; the SDK is an ad service and is not served here.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        adManager = new TTAdManager();
    }

    /** The manager of the last init, or null before any init. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
