/*
 * Reacts only to set success and close; every other callback does nothing. On close it also passes
 * Eidos3Manager.open the value that FileUtil.getPreferences returns for "URL" and "url".
 */
package com.welretia.game.sdk;

import android.app.Activity;

import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.eidos3.Eidos3Manager;
import com.welretia.game.sdk.util.FileUtil;

/**
 * Keeps TuttiManager.bannerShown in step with the ad: true once set succeeds, false on close.
 */
final class UrlFlowListener implements FlowCallback {
    @Override
    public final void onLoadSuccess() {
    }

    @Override
    public final void onClose(Boolean isClose) {
        TuttiManager.bannerShown = Boolean.FALSE;
        // open runs on every close, after bannerShown is cleared. isClose is never read here, so a
        // null value causes no error.
        Eidos3Manager.getInstance().open(FileUtil.getPreferences(activity,"URL","url"));
    }

    @Override
    public final void onLoadFailed(String message) {

    }

    @Override
    public final void onLoadStart() {

    }

    @Override
    public final void onSetSuccess() {
        TuttiManager.bannerShown = Boolean.TRUE;
    }

    @Override
    public final void onSetFinish() {

    }

    @Override
    public final void onSetFailed(String message) {

    }

    @Override
    public final void onClickLoading() {

    }

    @Override
    public final void onPending() {

    }

    /**
     * Context for the preferences lookup in onClose.
     */
    private Activity activity;

    UrlFlowListener(TuttiActivity owner, Activity activity) {
        this.activity = activity;
    }
}
