/*
 * Once an Eidos3Manager load succeeds, shows the loaded content through a new UrlFlowListener
 * built from the same owner and activity. Load start, failure and pending are ignored.
 * TuttiActivity.loadAd creates one of these for each load.
 */
package com.welretia.game.sdk;

import android.app.Activity;

import com.welretia.game.sdk.Function.LoadCallback;
import com.welretia.game.sdk.eidos3.Eidos3Manager;

final class SplashLoadCallback implements LoadCallback {
    @Override
    public final void onLoadSuccess() {
        Eidos3Manager.getInstance().show(new UrlFlowListener(owner, activity));
    }

    @Override
    public final void onLoadStart() {

    }

    @Override
    public final void onLoadFailed(String message) {

    }

    @Override
    public final void onPending() {

    }

    private TuttiActivity owner;
    private Activity activity;

    SplashLoadCallback(TuttiActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
}
