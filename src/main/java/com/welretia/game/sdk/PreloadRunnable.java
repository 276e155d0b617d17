package com.welretia.game.sdk;

import com.welretia.game.sdk.eidos3.Eidos3Manager;

/**
 * The manager argument is ignored. run only asks Eidos3Manager to preload.
 */
final class PreloadRunnable implements Runnable {
    PreloadRunnable(TuttiManager manager) {

    }

    @Override
    public final void run() {
        Eidos3Manager.getInstance().preload();
    }
}
