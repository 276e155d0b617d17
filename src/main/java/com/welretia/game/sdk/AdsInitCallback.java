/*
 * Wraps the listener given to initAds and is what MatchRunnable reports to. Both success callbacks
 * set TuttiManager.adsInitialized to TRUE, which init later requires. If autoShow was requested,
 * they also start TuttiManager2's Eidos3 chain before forwarding. onFailed clears adsInitialized
 * and sets TuttiManager2.adFailed. All callbacks run on the match worker thread.
 */
package com.welretia.game.sdk;

import com.welretia.sdk.OnAdsInitListener;

final class AdsInitCallback implements OnAdsInitListener {
    private boolean autoShow;
    private OnAdsInitListener listener;

    AdsInitCallback(TuttiManager manager, boolean autoShow, OnAdsInitListener listener) {
        this.autoShow = autoShow;
        this.listener = listener;

    }

    @Override
    public final void onChange() {
        TuttiManager.adsInitialized = Boolean.TRUE;
        if (this.autoShow) {
            TuttiManager2.getInstance().startEidos3Chain();
        }
            this.listener.onChange();
    }

    @Override
    public final void onContinuity() {
        TuttiManager.adsInitialized = Boolean.TRUE;
        if (this.autoShow) {
            TuttiManager2.getInstance().startEidos3Chain();
        }
        this.listener.onContinuity();
    }

    @Override
    public final void onFailed(String message) {
        TuttiManager.adsInitialized = Boolean.FALSE;
        TuttiManager2.adFailed = Boolean.TRUE;
        this.listener.onFailed(message);
    }
}
