/*
 * Passes load-phase events from AdManager.loadVideo to the handlers that VideoLoader.loadAd stored
 * on its owner: the "Eidos3" type goes to owner.flowCallback, and every other type goes to
 * owner.handler. Display, close and click events are dropped; during playback, VideoAdActivity
 * routes those through ActivityCallback.
 */
package com.welretia.game.sdk.Function.Flowing;

import com.welretia.game.sdk.util.TuttiLogger;

final class Eidos3Listener implements FlowCallback {
    private VideoLoader owner;
    private String type;

    Eidos3Listener(VideoLoader owner, String type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onLoadSuccess() {
        // type must not be null. For a type other than "Eidos1" or "Eidos2", owner.handler holds
        // whatever an earlier load set, or null.
        if (this.type.equals("Eidos3")) {
            this.owner.flowCallback.onLoadSuccess();
        } else {
            this.owner.handler.onLoadSuccess();
        }
        TuttiLogger.d("Eidos4", "GetSuccess");
    }

    @Override
    public final void onLoadFailed(String msg) {
        if (this.type.equals("Eidos3")) {
            this.owner.flowCallback.onLoadFailed(msg);
        } else {
            this.owner.handler.onLoadFailed(msg);
        }
        TuttiLogger.d("Eidos4", "GetFailed:" + msg);
    }

    @Override
    public final void onLoadStart() {
        if (this.type.equals("Eidos3")) {
            this.owner.flowCallback.onLoadStart();
        } else {
            this.owner.handler.onLoadStart();
        }
        TuttiLogger.d("Eidos4", "GetStart");
    }

    @Override
    public final void onSetSuccess() {
    }

    @Override
    public final void onSetFailed(String msg) {
    }

    @Override
    public final void onSetFinish() {
    }

    @Override
    public final void onClose(Boolean isComplete) {
    }

    @Override
    public final void onPending() {
        if (this.type.equals("Eidos3")) {
            this.owner.flowCallback.onPending();
        } else {
            this.owner.handler.onPending();
        }
    }

    @Override
    public final void onClickLoading() {
    }
}
