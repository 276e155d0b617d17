package com.welretia.game.sdk;

import com.welretia.game.sdk.ads.AdManager;

/**
 * The manager argument is ignored. run only asks AdManager to preload.
 */
final class PreloadRunnable implements Runnable {
    PreloadRunnable(TuttiManager manager) {

    }

    @Override
    public final void run() {
        AdManager.getInstance().preload();
    }
}
