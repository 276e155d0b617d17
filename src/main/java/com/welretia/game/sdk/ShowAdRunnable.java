/*
 * Posted by TuttiManager.showRewardVideo; on the main thread it sets TuttiManager.rewardVideoShown
 * before asking Eidos3Manager to show the given url in the given activity.
 */
package com.welretia.game.sdk;

import android.app.Activity;

import com.welretia.game.sdk.eidos3.Eidos3Manager;

final class ShowAdRunnable implements Runnable {
    private String url;
    private Activity activity;

    ShowAdRunnable(TuttiManager manager, String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TuttiManager.rewardVideoShown = true;
        Eidos3Manager.getInstance().show(this.url, this.activity);
    }
}
