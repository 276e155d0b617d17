/*
 * Handles the eidos1 ad flow for init. Display, skip, click and complete events go to
 * TuttiManager2.reportAds, and set success or failure goes to the init callback. Set success, set
 * failure and load failure each set the static TuttiManager2.loadReady to true, while load success
 * only logs. Closing starts the main activity, but while TuttiManager.continuous is set only every
 * second close does so.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.OnTuInitListener;

final class Eidos1FlowListener implements FlowCallback {
    private OnTuInitListener callback;
    private TuttiManager2 core;

    Eidos1FlowListener(TuttiManager2 mng, OnTuInitListener callback) {
        this.core = mng;
        this.callback = callback;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onSetSuccess() {
        TuttiManager2.reportAds(core, "eidos1", "display", 1);
        // The static tag names the last ad that set successfully, and other listeners overwrite it
        // on their own success.
        TuttiManager2.tag = "tutti_eidos1";
        TuttiLogger.d("Eidos1", "SetSuccess");
        // The callback runs before loadReady becomes true, so during it loading still reads as
        // unfinished.
        callback.onSucceed();
        TuttiManager2.loadReady = true;
    }

    @Override
    public void onSetFailed(String errorMsg) {
        TuttiLogger.d("Eidos1", "SetFailed:" + errorMsg);
        // Prefixing "" turns a null message into the text "null" rather than passing null.
        callback.onFailed("" + errorMsg);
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
        // A false clickCloseBt is reported as a skip, while true reports nothing.
        if (!clickCloseBt) {
            TuttiManager2.reportAds(core, "eidos1", "skip", 1);
        }
        TuttiLogger.d("Eidos1", "onClose,isClose is " + clickCloseBt);
        // closedOnce flips on every close. Starting from false, the first close sets it true and
        // returns; the second sets it false and finishes.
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
