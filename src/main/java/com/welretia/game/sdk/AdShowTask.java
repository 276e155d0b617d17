package com.welretia.game.sdk;

import android.app.Activity;

import com.welretia.game.sdk.eidos1.Eidos1Manager;

/**
 * Runnable that shows the eidos1 ad at this url on this activity. The manager argument is
 * not kept.
 */
final class AdShowTask implements Runnable {
    private String url;

    private Activity activity;

    AdShowTask(TuttiManager tuttiManager, String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    public final void run() {
        Eidos1Manager.getInstance().show(this.url, this.activity);
    }
}
