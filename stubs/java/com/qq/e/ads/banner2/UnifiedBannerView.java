/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: called members only. Loads
 * succeed on the main thread; shown ads report their events in the order a real ad does, so the
 * project's code runs on.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/** Stand-in: a banner view; loading fills it with a plain label and reports it shown. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        GDTADManager.main().post(new Runnable() {
            public void run() {
                if (!GDTADManager.getInstance().isInitialized()) {
                    listener.onNoAD(new AdError("SDK not initialized"));
                    return;
                }
                TextView label = new TextView(getContext());
                label.setText("GDT banner " + posId);
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(Color.rgb(21, 101, 192));
                label.setGravity(Gravity.CENTER);
                removeAllViews();
                addView(label);
                listener.onADReceive();
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
