/*
 * Works like Eidos3Listener for VideoLoader.loadAdWithCallback, and also hands each load start,
 * success, failure and pending event to the caller's LoadCallback. For the "Eidos3" type only
 * owner.flowCallback is told, so the caller's callback hears nothing about that type. Display,
 * close and click events are ignored.
 */
package com.welretia.game.sdk.Function.Flowing;

import com.welretia.game.sdk.Function.LoadCallback;
import com.welretia.game.sdk.util.TuttiLogger;

final class Eidos4Listener implements FlowCallback
{
    private String type;
    private VideoLoader owner;
    /**
     * Given by the caller of loadAdWithCallback; it must be non-null for any type other than
     * "Eidos3".
     */
    private LoadCallback callback;

    Eidos4Listener(VideoLoader owner, String type, LoadCallback callback)
    {
        this.owner = owner;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void onLoadSuccess()
    {
        if (type.equals("Eidos3")) {
            owner.flowCallback.onLoadSuccess();
        } else {
            // In each forwarded event the shared ad handler is told before the caller's callback.
            owner.handler.onLoadSuccess();
            callback.onLoadSuccess();
        }
        TuttiLogger.d("Eidos4", "GetSuccess");
    }
    @Override
    public final void onLoadFailed(String msg)
    {
        if (type.equals("Eidos3"))
        {
            owner.flowCallback.onLoadFailed(msg);
        }
        else
        {
            owner.handler.onLoadFailed(msg);
            callback.onLoadFailed(msg);
        }
        TuttiLogger.d("Eidos4", "GetFailed:" + msg);
    }
    @Override
    public final void onLoadStart()
    {
        if (type.equals("Eidos3"))
        {
            owner.flowCallback.onLoadStart();
        }
        else
        {
            owner.handler.onLoadStart();
            callback.onLoadStart();
        }
        TuttiLogger.d("Eidos4", "GetStart");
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
    public final void onPending()
    {
        if (type.equals("Eidos3"))
        {
            owner.flowCallback.onPending();
        }
        else
        {
            owner.handler.onPending();
            callback.onPending();
        }
    }

    @Override
    public final void onClickLoading() {}
}
