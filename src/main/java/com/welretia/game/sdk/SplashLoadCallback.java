package com.welretia.game.sdk;

import android.app.Activity;

import com.welretia.game.sdk.Function.LoadCallback;
import com.welretia.game.sdk.Function.callback.AdCallback;
import com.welretia.game.sdk.ads.AdManager;

/**
 * Once the ad loads, it shows the ad with a UrlFlowListener for the same owner and activity.
 * Start, failure and end do nothing.
 */
final class SplashLoadCallback implements LoadCallback {
    @Override
    public final void onLoaded() {
        // The cast needs UrlFlowListener to also be an AdCallback at run time.
        AdManager.getInstance().show((AdCallback) new UrlFlowListener(owner, activity));
    }

    @Override
    public final void onLoadStart() {

    }

    @Override
    public final void onLoadFailed(String message) {

    }

    @Override
    public final void onLoadEnd() {

    }

    private TuttiActivity owner;
    private Activity activity;

    SplashLoadCallback(TuttiActivity owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }
}
