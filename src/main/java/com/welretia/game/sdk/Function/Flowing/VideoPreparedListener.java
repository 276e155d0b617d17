/*
 * Once the player is prepared, closes the loading dialog and attaches a VideoInfoListener to this
 * MediaPlayer.
 */
package com.welretia.game.sdk.Function.Flowing;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    /**
     * Package-visible so that VideoInfoListener can reach the activity.
     */
    final VideoAdActivity activity;

    VideoPreparedListener(VideoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer media) {
        this.activity.dismissLoading();
        media.setOnInfoListener(new VideoInfoListener(this));
    }
}
