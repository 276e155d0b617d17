package com.welretia.game.sdk.Function.Flowing;

import com.welretia.game.sdk.Function.LoadCallback;
import com.welretia.game.sdk.Function.listener.AdEventListener;

/**
 * Joins LoadCallback and AdEventListener so that one object receives both load and display events.
 * Every implementer must supply all nine methods.
 */
public abstract interface FlowCallback
        extends LoadCallback, AdEventListener
{
    @Override
    public abstract void onLoadSuccess();
    @Override
    public abstract void onClose(Boolean paramBoolean);
    @Override
    public abstract void onLoadFailed(String paramString);
    @Override
    public abstract void onPending();
    @Override
    public abstract void onSetFailed(String paramString);
    @Override
    public abstract void onLoadStart();
    @Override
    public abstract void onSetSuccess();
    @Override
    public abstract void onSetFinish();
    @Override
    public abstract void onClickLoading();
}
