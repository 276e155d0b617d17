package com.welretia.game.sdk;

import com.welretia.game.sdk.eidos1.Eidos1Manager;

/**
 * Runnable that releases Eidos1Manager. The constructor argument is unused.
 */
final class AdReleaseTask implements Runnable {
    AdReleaseTask(TuttiManager tuttiManager) {
    }

    public final void run() {
        Eidos1Manager.getInstance().release();
    }
}
