/*
 * Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk, which no registry serves:
 * called members only. Loads succeed on the main thread; shown ads report their events in the
 * order a real ad does, so the project's code runs on.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in: makes ad loaders. */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
