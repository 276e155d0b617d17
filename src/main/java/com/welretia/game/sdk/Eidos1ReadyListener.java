/*
 * Unlike Eidos1LoadListener, it calls the wrapped callback on success, as the very last step,
 * after availableInfo, the saved link and position id and pickedIndex are all in place, so the
 * callback can read them.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.sdk.OnTuInitListener;

/**
 * Runs the same steps as Eidos1LoadListener, but calls resetListeners first.
 */
final class Eidos1ReadyListener implements OnTuInitListener {
    private OnTuInitListener callback;
    private TuttiManager2 core;

    Eidos1ReadyListener(TuttiManager2 mng, OnTuInitListener callback) {
        this.core = mng;
        this.callback = callback;
    }

    @Override
    public void onSucceed() {
        // Only the eidos1 name is passed here, not the callback.
        TuttiManager2.resetListeners(core, "eidos1");
        int index = TuttiManager2.pickIndex(core, "eidos1");
        core.availableInfo = TuttiManager.getInstance().getAvailableInfos().get(index);
        AdManager.getInstance().saveLink(core.context, "tutti_eidos1", core.availableInfo.getLink());
        AdManager.getInstance().saveAdPosId(core.context, "tutti_eidos1", core.availableInfo.getAdPosId());
        TuttiManager.getInstance().showSplash(core.availableInfo.getOssUrl(), TuttiManager2.activity);
        TuttiManager2.pickedIndex = index;
        callback.onSucceed();
    }

    @Override
    public void onFailed(String errorMsg) {
        callback.onFailed(errorMsg);
        // Set after the failure callback, so during that callback loading still reads as in
        // progress.
        TuttiManager2.loadReady = true;
    }
}
