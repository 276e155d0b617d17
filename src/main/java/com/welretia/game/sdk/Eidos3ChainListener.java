package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.sdk.OnTuInitListener;

/**
 * Reward-video form of Eidos2ChainListener. It resets the listeners, shows from the cache or
 * from the "eidos3" info, then forwards success.
 */
final class Eidos3ChainListener implements OnTuInitListener {
    /**
     * Init成功
     */
    @Override
    public final void onSucceed() {
        TuttiManager2.resetListeners(manager, "eidos3");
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

            TuttiManager2.pickedIndex = i;
        }
        // Called on both paths, after the show call returns.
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
    Eidos3ChainListener(TuttiManager2 manager, OnTuInitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }
}
