/*
 * Handles eidos1 init success. The caller's callback is given to core.setLoadListeners and is not
 * called here. An entry from getAvailableInfos is then picked by index, its link and position id
 * are saved under tutti_eidos1, and its splash URL is shown on TuttiManager2.activity. On failure
 * the callback is told first and loadReady is set afterwards.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.sdk.OnTuInitListener;

final class Eidos1LoadListener implements OnTuInitListener {
    private OnTuInitListener callback;
    private TuttiManager2 core;

    Eidos1LoadListener(TuttiManager2 mng, OnTuInitListener callback) {
        this.core = mng;
        this.callback = callback;
    }

    @Override
    public void onSucceed() {
        core.setLoadListeners(callback, "eidos1");
        int index = TuttiManager2.pickIndex(core, "eidos1");
        // Kept on core so the link, position id and splash URL below all come from the same entry.
        core.availableInfo = TuttiManager.getInstance().getAvailableInfos().get(index);
        AdManager.getInstance().saveLink(core.context, "tutti_eidos1", core.availableInfo.getLink());
        AdManager.getInstance().saveAdPosId(core.context, "tutti_eidos1", core.availableInfo.getAdPosId());
        TuttiManager.getInstance().showSplash(core.availableInfo.getOssUrl(), TuttiManager2.activity);
        // pickedIndex gets the same index that was used to pick availableInfo.
        TuttiManager2.pickedIndex = index;
    }

    @Override
    public void onFailed(String errorMsg) {
        // Failure is passed on, then loading has ended.
        callback.onFailed(errorMsg);
        TuttiManager2.loadReady = true;
    }
}
