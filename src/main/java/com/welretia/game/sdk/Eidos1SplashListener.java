/*
 * Outcomes go to an OnAdsSplashListener instead of an init callback, and set failure passes on its
 * message. Set success, set failure and load failure set loadReady to true, while load success
 * only logs. Events are reported under eidos1, and closing follows the same continuous rule as the
 * init flow, with pairs of closes under continuous.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.OnAdsSplashListener;

/**
 * Splash variant of the eidos1 flow. It hands the ad id from getEidos1Id to the splash callback
 * on set success and on click.
 */
final class Eidos1SplashListener implements FlowCallback {
    private TuttiManager2 core;
    private OnAdsSplashListener splashCallback;

    Eidos1SplashListener(TuttiManager2 mng, OnAdsSplashListener splashCallback) {
        this.core = mng;
        this.splashCallback = splashCallback;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onSetSuccess() {
        TuttiManager2.reportAds(core, "eidos1", "display", 1);
        TuttiManager2.tag = "tutti_eidos1";
        TuttiLogger.d("Eidos1", "SetSuccess");
        // tag is already tutti_eidos1 when getEidos1Id is read here, and loadReady stays false
        // until the splash callback returns.
        splashCallback.onSucceed(TuttiManager2.getEidos1Id(core));
        TuttiManager2.loadReady = true;
    }

    @Override
    public void onSetFailed(String errorMsg) {
        TuttiLogger.d("Eidos1", "SetFailed:" + errorMsg);
        // "" + errorMsg delivers a null message as the text "null".
        splashCallback.onFailed("" + errorMsg);
        TuttiManager2.loadReady = true;
    }

    @Override
    public void onLoadSuccess() {
        TuttiLogger.d("Eidos1", "GetSuccess");
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        TuttiLogger.d("Eidos1", "GetFailed:" + errorMsg);
        TuttiManager2.loadReady = true;
    }

    @Override
    public void onClose(Boolean clickCloseBt) {
        if (!clickCloseBt) {
            TuttiManager2.reportAds(core, "eidos1", "skip", 1);
        }
        TuttiLogger.d("Eidos1", "onClose,isClose is " + clickCloseBt);
        // closedOnce flips on every close, so with continuous set, a pair of closes finishes once.
        if (TuttiManager.continuous) {
            // only every second close finishes while continuous is set
            TuttiManager.closedOnce = !TuttiManager.closedOnce;
            if (!TuttiManager.closedOnce)
                TuttiManager2.startMainActivity(core);
        } else {
            TuttiManager2.startMainActivity(core);
        }
    }

    @Override
    public void onClickLoading() {
        TuttiManager2.reportAds(core, "eidos1", "click", 1);
        // The click is reported before the splash callback runs.
        splashCallback.onClick(TuttiManager2.getEidos1Id(core));
        TuttiLogger.d("Eidos1", "ClickLoading");
    }

    @Override
    public void onSetFinish() {
        TuttiManager2.reportAds(core, "eidos1", "complete", 1);
        TuttiLogger.d("Eidos1", "SetFinish");
    }

    @Override
    public void onPending() {
    }
}
