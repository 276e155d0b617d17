package com.welretia.game.sdk;

import android.app.Activity;

import com.welretia.game.sdk.eidos3.Eidos3Manager;

final class ShowAdRunnable implements Runnable {
    private String sid;
    private Activity activity;

    ShowAdRunnable(TuttiManager manager, String sid, Activity activity) {
        this.sid = sid;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Set before show is requested, so the flag stays true even if showing fails.
        TuttiManager.rewardVideoShown = true;
        Eidos3Manager.getInstance().show(this.sid, this.activity);
    }
}
