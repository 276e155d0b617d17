/*
 * Handles only the fetch stage of eidos2. Load success and load failure go to the init callback
 * and both then set loadReady to true. Start is only logged, and the set, close, click, finish and
 * pending events do nothing.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.OnTuInitListener;

final class Eidos2GetListener implements FlowCallback {
    private OnTuInitListener callback;

    Eidos2GetListener(TuttiManager2 mng, OnTuInitListener callback) {
        this.callback = callback;
    }

    @Override
    public void onLoadStart() {
        TuttiLogger.d("Eidos2", "GetStart");
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onSetFailed(String errorMsg) {
    }

    @Override
    public void onLoadSuccess() {
        TuttiLogger.d("Eidos2", "GetSuccess");
        // The callback runs before loadReady becomes true.
        callback.onSucceed();
        TuttiManager2.loadReady = true;
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        TuttiLogger.d("Eidos2", "GetFailed:" + errorMsg);
        // "" + errorMsg makes a null message arrive as "null".
        callback.onFailed("" + errorMsg);
        TuttiManager2.loadReady = true;
    }

    @Override
    public void onClose(Boolean clickCloseBt) {
    }

    @Override
    public void onClickLoading() {
    }

    @Override
    public void onSetFinish() {
    }

    @Override
    public void onPending() {
    }
}
