/*
 * Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves:
 * called members only. Loads succeed on the main thread; shown ads report their events in the
 * order a real ad does, so the project's code runs on.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/** Stand-in: SDK start and its ad manager. */
public class TTAdSdk {
    private static final TTAdManager manager = new TTAdManager();
    static String appId;

    public static void init(Context context, TTAdConfig config) {
        appId = config.appId;
        Log.d("TTAdSdk", "init " + appId);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
