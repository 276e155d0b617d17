/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: called members only. Loads
 * succeed on the main thread; shown ads report their events in the order a real ad does, so the
 * project's code runs on.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/** Stand-in: an interstitial; shown once per load (opened, exposed, closed). */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.main().post(new Runnable() {
            public void run() {
                if (!GDTADManager.getInstance().isInitialized()) {
                    listener.onNoAD(new AdError("SDK not initialized"));
                    return;
                }
                loaded = true;
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    public void show() {
        final boolean ready = loaded;
        loaded = false;
        GDTADManager.main().post(new Runnable() {
            public void run() {
                if (!ready) {
                    listener.onNoAD(new AdError("no ad loaded"));
                    return;
                }
                listener.onADOpened();
                listener.onADExposure();
                listener.onADClosed();
            }
        });
    }

    public void close() {
    }

    public void destroy() {
    }
}
