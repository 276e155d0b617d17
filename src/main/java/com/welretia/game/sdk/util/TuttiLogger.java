package com.welretia.game.sdk.util;

import android.util.Log;

/**
 * Debug log of the Tutti ads; silent unless isDebug (set by TuttiManager.initAds).
 */
public final class TuttiLogger {
    public static boolean isDebug = false;

    public static void d(String msg) {
        d("tutti", msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
