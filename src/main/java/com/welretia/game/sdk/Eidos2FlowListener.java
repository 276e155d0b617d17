/*
 * Handles the eidos2 ad flow. Display, skip, click and complete are reported under eidos2, and set
 * success or failure goes to the init callback. Set success, set failure and load failure set
 * loadReady to true. Closing never starts the main activity: it clears what was saved under
 * tutti_eidos2 and then calls TuttiManager2.reload with Eidos2.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.OnTuInitListener;

final class Eidos2FlowListener implements FlowCallback {
    private OnTuInitListener callback;
    private TuttiManager2 core;

    Eidos2FlowListener(TuttiManager2 mng, OnTuInitListener callback) {
        this.core = mng;
        this.callback = callback;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onSetSuccess() {
        TuttiManager2.reportAds(core, "eidos2", "display", 1);
        TuttiLogger.d("Eidos2", "SetSuccess");
        // tag changes before the callback runs, so the callback already sees tutti_eidos2.
        TuttiManager2.tag = "tutti_eidos2";
        callback.onSucceed();
        TuttiManager2.loadReady = true;
    }

    @Override
    public void onSetFailed(String errorMsg) {
        TuttiLogger.d("Eidos2", "SetFailed:" + errorMsg);
        // A null message arrives at the callback as the text "null".
        callback.onFailed("" + errorMsg);
        TuttiManager2.loadReady = true;
    }

    @Override
    public void onLoadSuccess() {
        TuttiLogger.d("Eidos2", "GetSuccess");
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        TuttiLogger.d("Eidos2", "GetFailed:" + errorMsg);
        TuttiManager2.loadReady = true;
    }

    @Override
    public void onClose(Boolean clickCloseBt) {
        // A false clickCloseBt is reported as a skip, while true reports nothing.
        if (!clickCloseBt) {
            TuttiManager2.reportAds(core, "eidos2", "skip", 1);
        }

        TuttiLogger.d("Eidos2", "onClose,isClose is " + clickCloseBt);
        // The saved entry is cleared before reload runs, so the reload starts without the closed
        // ad's data.
        AdManager.getInstance().clear(core.context, "tutti_eidos2");
        TuttiManager2.reload(core, "Eidos2");
    }

    @Override
    public void onClickLoading() {
        TuttiManager2.reportAds(core, "eidos2", "click", 1);
        TuttiLogger.d("Eidos2", "ClickLoading");
    }

    @Override
    public void onSetFinish() {
        TuttiManager2.reportAds(core, "eidos2", "complete", 1);
        TuttiLogger.d("Eidos2", "SetFinish");
    }

    @Override
    public void onPending() {
    }
}
