package com.welretia.game.sdk.Function.listener;

import com.welretia.game.sdk.Function.LoadCallback;

/**
 * All the events of a video ad: its load and its display (set), finish, close and click.
 */
public interface AdEventListener extends LoadCallback {
    void onSetSuccess();

    void onSetFailed(String message);

    void onSetFinish();

    void onClose(Boolean isComplete);

    void onClickLoading();
}
