package com.welretia.game.sdk;

import android.app.Activity;

import com.welretia.game.sdk.eidos1.Eidos1Manager;

/**
 * Runnable that shows the eidos1 ad for this placement on this activity. The manager argument is
 * not kept.
 */
final class AdShowTask implements Runnable {
    private String adPlacement;

    private Activity activity;

    AdShowTask(TuttiManager tuttiManager, String adPlacement, Activity activity) {
        this.adPlacement = adPlacement;
        this.activity = activity;
    }

    public final void run() {
        Eidos1Manager.getInstance().show(this.adPlacement, this.activity);
    }
}
