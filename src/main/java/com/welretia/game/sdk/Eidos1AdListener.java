/*
 * Relays the Eidos1 ad flow's callbacks to the manager given at construction. All callbacks except
 * onPending log under the "Eidos1" tag. Display, complete, skip and click events go to
 * TuttiManager2.reportAds. A load failure, a set success or a set failure sets
 * TuttiManager2.loadReady to true. A load success calls playSplash instead, and only while
 * continuous mode is off. Closing can hand over to startMainActivity, depending on continuous mode
 * and closedOnce.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.util.TuttiLogger;

final class Eidos1AdListener implements FlowCallback {
    @Override
    public final void onLoadSuccess() {
        TuttiLogger.d("Eidos1","GetSuccess");
        // The video plays only while continuous mode is off; this class never sets it.
        if (!TuttiManager.continuous) {
            TuttiManager.getInstance().playSplash();
        }
    }

    @Override
    public final void onLoadFailed(String message) {
        TuttiLogger.d("Eidos1","GetFailed:"+message);
        TuttiManager2.loadReady = true;
    }

    @Override
    public final void onLoadStart() {
        TuttiLogger.d("Eidos1","GetStart");
    }

    @Override
    public final void onSetSuccess() {
        TuttiManager2.reportAds(manager, "eidos1","display",1);
        TuttiManager2.tag = "tutti_eidos1";
        TuttiLogger.d("Eidos1","SetSuccess");
        TuttiManager2.loadReady = true;
    }

    @Override
    public final void onSetFinish() {
        TuttiManager2.reportAds(manager, "eidos1","complete",1);
        TuttiLogger.d("Eidos1","SetFinish");
    }

    @Override
    public final void onClose(Boolean isClose) {
        if (!isClose) {
            TuttiManager2.reportAds(manager, "eidos1","skip",1);
        }
        TuttiLogger.d("Eidos1","onClose,isClose is " + isClose);
        // closedOnce 每次关闭时翻转，翻转后为 false 时继续执行
        if (!TuttiManager.continuous || !(TuttiManager.closedOnce = !TuttiManager.closedOnce)) {
            TuttiManager2.startMainActivity(manager);
        }
    }

    @Override
    public final void onPending() {

    }

    @Override
    public final void onSetFailed(String message) {
        TuttiLogger.d("Eidos1","SetFailed:"+message);
        TuttiManager2.loadReady = true;
    }

    @Override
    public final void onClickLoading() {
        TuttiManager2.reportAds(manager, "eidos1","click",1);
        TuttiLogger.d("Eidos1","ClickLoading");
    }

    private TuttiManager2 manager;

    Eidos1AdListener(TuttiManager2 manager) {
        this.manager = manager;
    }
}
