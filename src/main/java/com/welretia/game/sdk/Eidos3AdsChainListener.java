/*
 * Handles reward-video init for the "eidos3" slot. On success it registers the ads listener with
 * the manager. It then shows a video either from the link cached under "tutti_eidos3" or from a
 * newly picked getAvailableInfos() entry, saving that entry's link and ad position id first. Both
 * paths then pass success to the wrapped init listener. A failure is passed on and sets
 * TuttiManager2.loadReady.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.OnTuInitListener;

final class Eidos3AdsChainListener implements OnTuInitListener {
    /**
     * Init成功
     */
    @Override
    public final void onSucceed() {
        manager.registerAdsListener(adsListener);
        String cached = AdManager.getInstance().getCached(manager.context, "tutti_eidos3");
        if (cached != null) {
            //已有记录时直接使用
            TuttiManager.getInstance().showRewardVideo(cached,TuttiManager2.activity);
        } else {
            //获得 availableInfos 中的下标
            int i = TuttiManager2.pickIndex(manager, "eidos3");
            // get(i) needs pickIndex to return a valid index into getAvailableInfos().
            manager.availableInfo = TuttiManager.getInstance().getAvailableInfos().get(i);
            AdManager.getInstance().saveLink(manager.context, "tutti_eidos3",
                    manager.availableInfo.getLink());
            AdManager.getInstance().saveAdPosId(manager.context,"tutti_eidos3",
                    manager.availableInfo.getAdPosId());
            TuttiManager.getInstance().showRewardVideo(manager.availableInfo.getOssUrl(),TuttiManager2.activity);

            // pickedIndex changes only on the lookup path, after the show call; a cached show
            // keeps the previous value.
            TuttiManager2.pickedIndex = i;
        }
        initListener.onSucceed();
    }

    /**
     * @param reason String Init失败
     */
    @Override
    public final void onFailed(String reason) {
        initListener.onFailed(reason);
        TuttiManager2.loadReady = true;
    }
    private TuttiManager2 manager;
    private OnTuInitListener initListener;
    private IAdsListener adsListener;
    Eidos3AdsChainListener(TuttiManager2 manager, IAdsListener adsListener, OnTuInitListener listener) {
        this.manager = manager;
        this.adsListener = adsListener;
        initListener = listener;
    }
}
