package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.sdk.OnTuInitListener;

/**
 * Like Eidos2LoadListener, but it resets the listeners first and forwards onSucceed to the
 * wrapped listener on both paths.
 */
final class Eidos2ChainListener implements OnTuInitListener {
    /**
     * Init成功
     */
    @Override
    public final void onSucceed() {
        TuttiManager2.resetListeners(manager, "eidos2");
        String cached = AdManager.getInstance().getCached(manager.context, "tutti_eidos2");
        if (cached != null) {
            //已有记录时直接使用
            TuttiManager.getInstance().showInterstitial(cached,TuttiManager2.activity);
        } else {
            int i = TuttiManager2.pickIndex(manager, "eidos2");
            // get(i) needs pickIndex to return a valid index into getAvailableInfos().
            manager.availableInfo = TuttiManager.getInstance().getAvailableInfos().get(i);
            AdManager.getInstance().saveLink(manager.context, "tutti_eidos2",
                    manager.availableInfo.getLink());
            AdManager.getInstance().saveAdPosId(manager.context,"tutti_eidos2",
                    manager.availableInfo.getAdPosId());
            TuttiManager.getInstance().showInterstitial(manager.availableInfo.getOssUrl(),TuttiManager2.activity);
            TuttiManager2.pickedIndex = i;
        }
        // Runs after the show call returns, whether the cached or the looked-up entry was shown.
        listener.onSucceed();
    }

    /**
     * @param reason String Init失败
     */
    @Override
    public final void onFailed(String reason) {
        listener.onFailed(reason);
        TuttiManager2.loadReady = true;
    }
    private TuttiManager2 manager;
    private OnTuInitListener listener;

    Eidos2ChainListener(TuttiManager2 manager, OnTuInitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }
}
