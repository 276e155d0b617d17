/*
 * Handles the reward video's load and display events the same way AdsCallback does, but without a
 * game listener, so a load result reaches only TuttiManager and the shared TuttiManager2 fields.
 * Reports go under "eidos3", while log lines carry the "Eidos4" tag. Failures and a successful
 * display set loadReady to TRUE, and closing releases "tutti_eidos3" and then triggers a reload.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.util.TuttiLogger;

final class Eidos3Callback implements FlowCallback
{
    private TuttiManager2 sdk;

    Eidos3Callback(TuttiManager2 sdk)
    {
        this.sdk = sdk;
    }

    @Override
    public final void onLoadSuccess()
    {
        TuttiLogger.d("Eidos4", "GetSuccess");
        // A successful load plays the video and leaves loadReady unchanged.
        TuttiManager.getInstance().playRewardVideo();
    }
    @Override
    public final void onLoadFailed(String msg)
    {
        TuttiLogger.d("Eidos4", "GetFailed:" + msg);
        TuttiManager2.loadReady = Boolean.TRUE;
    }
    @Override
    public final void onLoadStart()
    {
        TuttiLogger.d("Eidos4", "GetStart");
    }
    @Override
    public final void onSetSuccess()
    {
        TuttiManager2.reportAds(this.sdk, "eidos3", "display", 1);
        TuttiLogger.d("Eidos4", "SetSuccess");
        // Later taps on the video in VideoAdActivity open the link stored for "tutti_eidos3".
        TuttiManager2.tag = "tutti_eidos3";
        TuttiManager2.loadReady = Boolean.TRUE;
    }
    @Override
    public final void onSetFailed(String msg)
    {
        TuttiLogger.d("Eidos4", "SetFailed:" + msg);
        TuttiManager2.loadReady = Boolean.TRUE;
    }
    @Override
    public final void onSetFinish()
    {
        TuttiManager2.reportAds(this.sdk, "eidos3", "complete", 1);
        TuttiLogger.d("Eidos4", "SetFinish");
    }
    @Override
    public final void onClose(Boolean isComplete)
    {
        // A close before completion is reported as a skip; a null isComplete would throw when
        // unboxed.
        if (!isComplete) {
            TuttiManager2.reportAds(this.sdk, "eidos3", "skip", 1);
        }
        TuttiLogger.d("Eidos4", "onClose,isClose is " + isComplete);
        AdManager.getInstance();
        AdManager.release(this.sdk.context, "tutti_eidos3");
        TuttiManager2.reload(this.sdk, "Eidos4");
    }
    @Override
    public final void onPending() {}
    @Override
    public final void onClickLoading()
    {
        TuttiManager2.reportAds(this.sdk, "eidos3", "click", 1);
        TuttiLogger.d("Eidos4", "ClickLoading");
    }
}
