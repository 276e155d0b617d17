/*
 * Wraps the listener given to init: a failure sets TuttiManager2.adFailed to TRUE before it is
 * forwarded, while success is forwarded unchanged.
 */
package com.welretia.game.sdk;

import com.welretia.sdk.OnTuInitListener;

final class InitFailureFlagListener implements OnTuInitListener {
    private OnTuInitListener listener;

    InitFailureFlagListener(TuttiManager manager, OnTuInitListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onFailed(String message) {
        TuttiManager2.adFailed = Boolean.TRUE;
        this.listener.onFailed(message);
    }

    @Override
    public final void onSucceed() {
        this.listener.onSucceed();
    }
}
