/*
 * Handles load and display events for the interstitial ad, which reports under "eidos2". A
 * successful load starts the interstitial through TuttiManager. Failures and a successful display
 * set TuttiManager2.loadReady to TRUE, while display, completion, skip and click go to
 * TuttiManager2.reportAds. Closing releases "tutti_eidos2" and then triggers TuttiManager2.reload.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.util.TuttiLogger;

final class Eidos2Callback implements FlowCallback
{
    private TuttiManager2 sdk;

    Eidos2Callback(TuttiManager2 sdk)
    {
        this.sdk = sdk;
    }
    @Override
    public final void onLoadSuccess()
    {
        TuttiLogger.d("Eidos2", "GetSuccess");
        // A successful load plays the video and leaves loadReady unchanged.
        TuttiManager.getInstance().playInterstitial();
    }
    @Override
    public final void onLoadFailed(String msg)
    {
        TuttiLogger.d("Eidos2", "GetFailed:" + msg);
        TuttiManager2.loadReady = Boolean.TRUE;
    }
    @Override
    public final void onLoadStart()
    {
        TuttiLogger.d("Eidos2", "GetStart");
    }
    @Override
    public final void onSetSuccess()
    {
        TuttiManager2.reportAds(this.sdk, "eidos2", "display", 1);
        TuttiLogger.d("Eidos2", "SetSuccess");
        // Records the ad last shown, so a tap on the video opens the link stored under
        // "tutti_eidos2".
        TuttiManager2.tag = "tutti_eidos2";
        TuttiManager2.loadReady = Boolean.TRUE;
    }
    @Override
    public final void onSetFailed(String msg)
    {
        TuttiLogger.d("Eidos2", "SetFailed:" + msg);
        TuttiManager2.loadReady = Boolean.TRUE;
    }
    @Override
    public final void onSetFinish()
    {
        TuttiManager2.reportAds(this.sdk, "eidos2", "complete", 1);
        TuttiLogger.d("Eidos2", "SetFinish");
    }
    @Override
    public final void onClose(Boolean isComplete)
    {
        // The Boolean is unboxed here and must not be null; a close before completion counts as a
        // skip.
        if (!isComplete) {
            TuttiManager2.reportAds(this.sdk, "eidos2", "skip", 1);
        }
        TuttiLogger.d("Eidos2", "onClose,isClose is " + isComplete);
        AdManager.getInstance();
        AdManager.release(this.sdk.context, "tutti_eidos2");
        // Reload is requested only after the release call for this ad's tag has run.
        TuttiManager2.reload(this.sdk, "Eidos2");
    }
    @Override
    public final void onPending() {}
    @Override
    public final void onClickLoading()
    {
        TuttiManager2.reportAds(this.sdk, "eidos2", "click", 1);
        TuttiLogger.d("Eidos2", "ClickLoading");
    }
}
