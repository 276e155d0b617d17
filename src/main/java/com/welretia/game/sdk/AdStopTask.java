/*
 * Runnable that stops the eidos2 manager when run; the constructor argument is not kept.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.eidos2.Eidos2Manager;

final class AdStopTask implements Runnable {
    AdStopTask(TuttiManager tuttiManager) {
    }

    public final void run() {
        Eidos2Manager.getInstance().stop();
    }
}
