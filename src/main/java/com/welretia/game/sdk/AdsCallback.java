/*
 * Turns the ad loader's and player's events for the reward video into actions for a game-facing
 * IAdsListener and for TuttiManager2's shared state. A successful load tells the listener, then
 * starts playback through TuttiManager. A failed load, a failed display and a successful display
 * each set the static loadReady flag back to TRUE. Display, completion, skip and click are
 * reported through TuttiManager2.reportAds under "eidos3", and closing releases the "tutti_eidos3"
 * resource before TuttiManager2 is asked to reload.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.IAdsListener;

final class AdsCallback implements FlowCallback
{
    private IAdsListener adsListener;
    /**
     * Supplies the context for the release call and is passed to every report and reload.
     */
    private TuttiManager2 sdk;

    AdsCallback(TuttiManager2 sdk, IAdsListener adsListener)
    {
        this.sdk = sdk;
        this.adsListener = adsListener;
    }

    @Override
    public final void onLoadSuccess()
    {
        // The listener hears about the load before the video plays.
        this.adsListener.onAdsLoaded();
        TuttiLogger.d("Eidos4", "GetSuccess");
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
        // The tag set here decides which stored link a tap on the video opens in VideoAdActivity.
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
        // The listener hears of completion before the report is sent.
        this.adsListener.onAdsComplete();
        TuttiManager2.reportAds(this.sdk, "eidos3", "complete", 1);
        TuttiLogger.d("Eidos4", "SetFinish");
    }
    @Override
    public final void onClose(Boolean isComplete)
    {
        // isComplete is unboxed here, so it must not be null; false is reported as a skip.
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
