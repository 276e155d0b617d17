/*
 * On init success it shows a reward video from the cached "tutti_eidos3" link. If nothing is
 * cached, it uses the getAvailableInfos() entry chosen by pickIndex, saving that entry's link and
 * ad position id first. A failure is forwarded and sets TuttiManager2.loadReady.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.sdk.OnTuInitListener;

/**
 * Reward-video form of Eidos2LoadListener, keyed on "tutti_eidos3". It hands the wrapped listener
 * to setLoadListeners and never calls its onSucceed itself.
 */
final class Eidos3LoadListener implements OnTuInitListener {
    /**
     * Init成功
     */
    @Override
    public final void onSucceed() {
        manager.setLoadListeners(listener, "eidos3");
        String cached = AdManager.getInstance().getCached(manager.context, "tutti_eidos3");
        if (cached != null) {
            TuttiManager.getInstance().showRewardVideo(cached,TuttiManager2.activity);
        } else {
            int i = TuttiManager2.pickIndex(manager, "eidos3");
            // get(i) needs pickIndex to return an index inside getAvailableInfos().
            // manager.availableInfo then refers to the entry being shown.
            manager.availableInfo = TuttiManager.getInstance().getAvailableInfos().get(i);
            AdManager.getInstance().saveLink(manager.context, "tutti_eidos3",
                    manager.availableInfo.getLink());
            AdManager.getInstance().saveAdPosId(manager.context,"tutti_eidos3",
                    manager.availableInfo.getAdPosId());
            TuttiManager.getInstance().showRewardVideo(manager.availableInfo.getOssUrl(),TuttiManager2.activity);
            // Only this lookup path writes pickedIndex.
            TuttiManager2.pickedIndex = i;
        }
    }

    /**
     * @param reason String Init失败
     */
    @Override
    public final void onFailed(String reason) {
        listener.onFailed(reason);
        // loadReady becomes true only after the wrapped listener has handled the failure.
        TuttiManager2.loadReady = true;
    }

    private TuttiManager2 manager;
    private OnTuInitListener listener;

    Eidos3LoadListener(TuttiManager2 manager, OnTuInitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }
}
