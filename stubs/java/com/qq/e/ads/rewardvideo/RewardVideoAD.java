/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: called members only. Loads
 * succeed on the main thread; shown ads report their events in the order a real ad does, so the
 * project's code runs on.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/** Stand-in: a rewarded video; shown once per load (shown, exposed, reward, complete, closed). */
public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.main().post(new Runnable() {
            public void run() {
                if (!GDTADManager.getInstance().isInitialized()) {
                    listener.onError(new AdError("SDK not initialized"));
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        final boolean ready = loaded;
        loaded = false;
        GDTADManager.main().post(new Runnable() {
            public void run() {
                if (!ready) {
                    listener.onError(new AdError("no ad loaded"));
                    return;
                }
                listener.onADShow();
                listener.onADExpose();
                listener.onReward();
                listener.onVideoComplete();
                listener.onADClose();
            }
        });
    }
}
