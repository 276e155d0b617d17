/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: called members only. Loads
 * succeed on the main thread; shown ads report their events in the order a real ad does, so the
 * project's code runs on.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in: SDK start; keeps the app id that the ads need. */
public class GDTADManager {
    private static final GDTADManager instance = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return instance;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return appId != null;
    }

    public boolean isInitialized() {
        return appId != null;
    }

    /** The main thread, where the stand-in ads report. */
    public static Handler main() {
        return new Handler(Looper.getMainLooper());
    }
}
