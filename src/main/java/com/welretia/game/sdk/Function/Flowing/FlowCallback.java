/*
 * Joins LoadCallback and AdEventListener into one interface declaring all nine of their calls, so
 * one object can be passed wherever either type is expected.
 */
package com.welretia.game.sdk.Function.Flowing;

import com.welretia.game.sdk.Function.LoadCallback;
import com.welretia.game.sdk.Function.listener.AdEventListener;

public interface FlowCallback
        extends LoadCallback, AdEventListener
{
    @Override
    void onLoadSuccess();
    @Override
    void onClose(Boolean isComplete);
    @Override
    void onLoadFailed(String msg);
    @Override
    void onPending();
    @Override
    void onSetFailed(String msg);
    @Override
    void onLoadStart();
    @Override
    void onSetSuccess();
    @Override
    void onSetFinish();
    @Override
    void onClickLoading();
}
