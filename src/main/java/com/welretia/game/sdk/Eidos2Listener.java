/*
 * Listener for the eidos2 step of the eidos3-then-eidos2 chain; failure and success both clear
 * downloading and chainStarted, which ends the chain and lets the guarded load methods start
 * again.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.OnTuInitListener;

final class Eidos2Listener implements OnTuInitListener {

    /**
     * The Eidos3Listener argument is not kept.
     */
    Eidos2Listener(Eidos3Listener listener) {
    }

    @Override
    public final void onFailed(String message) {
        TuttiLogger.d("Leidos2 fail!");
        TuttiManager2.downloading = false;
        TuttiManager2.chainStarted = false;
    }

    @Override
    public final void onSucceed() {
        TuttiLogger.d("Leidos2 end!");
        TuttiManager2.downloading = false;
        TuttiManager2.chainStarted = false;
    }
}
