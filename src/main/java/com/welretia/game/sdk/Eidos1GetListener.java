/*
 * Reports the outcome of an initial load to the game's OnTuInitListener and ignores every display
 * event. Success and failure both set TuttiManager2.loadReady to TRUE after the listener has been
 * told.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.OnTuInitListener;

final class Eidos1GetListener implements FlowCallback
{
    private OnTuInitListener initListener;

    Eidos1GetListener(TuttiManager2 sdk, OnTuInitListener initListener)
    {
        this.initListener = initListener;
    }

    @Override
    public final void onLoadSuccess()
    {
        TuttiLogger.d("Eidos1", "GetSuccess");
        this.initListener.onSucceed();
        TuttiManager2.loadReady = Boolean.TRUE;
    }
    @Override
    public final void onLoadFailed(String msg)
    {
        TuttiLogger.d("Eidos1", "GetFailed:" + msg);
        // Concatenating with an empty string turns a null msg into the text "null" instead of
        // passing null on.
        this.initListener.onFailed("" + msg);
        TuttiManager2.loadReady = Boolean.TRUE;
    }
    @Override
    public final void onLoadStart()
    {
        TuttiLogger.d("Eidos1", "GetStart");
    }
    @Override
    public final void onSetSuccess() {}
    @Override
    public final void onSetFailed(String msg) {}
    @Override
    public final void onSetFinish() {}
    @Override
    public final void onClose(Boolean isComplete) {}
    @Override
    public final void onPending() {}
    @Override
    public final void onClickLoading() {}
}
