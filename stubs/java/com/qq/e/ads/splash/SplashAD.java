/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: called members only. Loads
 * succeed on the main thread; shown ads report their events in the order a real ad does, so the
 * project's code runs on.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;

/** Stand-in: a splash; a plain labelled view that is shown, then dismissed after 3 s. */
public class SplashAD {
    static final int SHOW_TIME = 3000;
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final TextView view = new TextView(activity);
        view.setText("GDT splash");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        view.setGravity(Gravity.CENTER);
        GDTADManager.main().post(new Runnable() {
            public void run() {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
                container.addView(view);
                listener.onADPresent();
                listener.onADExposure();
            }
        });
        GDTADManager.main().postDelayed(new Runnable() {
            public void run() {
                listener.onADTick(0);
                container.removeView(view);
                listener.onADDismissed();
            }
        }, SHOW_TIME);
    }
}
