/*
 * Init listener that writes a fixed log line on success and another on failure.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.OnTuInitListener;

final class Eidos2LogListener implements OnTuInitListener {
    Eidos2LogListener(TuttiManager2 mng) {
    }

    @Override
    public void onSucceed() {
        TuttiLogger.d("LEidos2 ok!");
    }

    @Override
    public void onFailed(String message) {
        TuttiLogger.d("LEidos2 fail!");
    }
}
