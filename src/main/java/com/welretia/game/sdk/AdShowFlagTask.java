package com.welretia.game.sdk;

import android.app.Activity;

import com.welretia.game.sdk.eidos2.Eidos2Manager;

final class AdShowFlagTask implements Runnable {
    private String url;

    private Activity activity;

    AdShowFlagTask(TuttiManager tuttiManager, String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    public final void run() {
        // interstitialShown is set before show() so that anything reached during the eidos2 show already sees
        // it as true.
        TuttiManager.interstitialShown = Boolean.TRUE;
        Eidos2Manager.getInstance().show(this.url, this.activity);
    }
}
