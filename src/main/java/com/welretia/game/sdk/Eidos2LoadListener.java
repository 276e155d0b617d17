package com.welretia.game.sdk;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.sdk.OnTuInitListener;

/**
 * Init listener that shows an interstitial. It uses the cached "tutti_eidos2" entry if there is
 * one; otherwise it looks up the "eidos2" available info, stores it and shows that.
 */
final class Eidos2LoadListener implements OnTuInitListener {
    /**
     * Init成功
     */
    @Override
    public final void onSucceed() {
        manager.setLoadListeners(listener, "eidos2");
        // A non-null cache entry goes straight to showInterstitial and skips the lookup, the
        // stores and the pickedIndex update.
        String cached = AdManager.getInstance().getCached(manager.context, "tutti_eidos2");
        if (cached != null) {
            TuttiManager.getInstance().showInterstitial(cached,TuttiManager2.activity);
        } else {
            int i = TuttiManager2.pickIndex(manager, "eidos2");
            manager.availableInfo = TuttiManager.getInstance().getAvailableInfos().get(i);
            AdManager.getInstance().saveLink(manager.context, "tutti_eidos2",
                    manager.availableInfo.getLink());
            AdManager.getInstance().saveAdPosId(manager.context,"tutti_eidos2",
                    manager.availableInfo.getAdPosId());
            TuttiManager.getInstance().showInterstitial(manager.availableInfo.getOssUrl(), TuttiManager2.activity);

            // pickedIndex is set only on the lookup path; a cached show leaves it unchanged.
            TuttiManager2.pickedIndex = i;
        }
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

    Eidos2LoadListener(TuttiManager2 manager, OnTuInitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }
}
