package com.welretia.game.sdk.Function;

/**
 * The load events of a video ad.
 */
public interface LoadCallback {
    void onLoadStart();

    void onLoadSuccess();

    void onLoadFailed(String message);

    void onPending();
}
