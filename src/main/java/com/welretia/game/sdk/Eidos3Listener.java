/*
 * Listener for the eidos3 step of the chain that TuttiManager2.startEidos3Chain starts; failure
 * clears both chain flags and ends the chain there, while success hands on to the eidos2 step.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.OnTuInitListener;

final class Eidos3Listener implements OnTuInitListener {

    private TuttiManager2 manager;

    Eidos3Listener(TuttiManager2 manager) {
        this.manager = manager;
    }

    @Override
    public final void onFailed(String message) {
        TuttiLogger.d("Leidos3 fail!");

        TuttiManager2.downloading = Boolean.FALSE;

        TuttiManager2.chainStarted = Boolean.FALSE;
    }

    @Override
    public final void onSucceed() {
        // Downloading is cleared before Leidos2 runs so it does not refuse, while chainStarted
        // stays set so Leidos2 marks downloading again for the eidos2 step.
        TuttiManager2.downloading = Boolean.FALSE;

        TuttiLogger.d("Leidos3 end!");

        TuttiLogger.d("Leidos2 start!");

        manager.Leidos2(new Eidos2Listener(this));

    }
}
