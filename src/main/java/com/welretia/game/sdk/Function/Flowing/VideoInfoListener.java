/*
 * Reacts when the first video frame renders, the point at which the ad counts as shown. It reports
 * success once, shows the close button for a closable ad, hides the loading icon and starts the
 * countdown.
 */
package com.welretia.game.sdk.Function.Flowing;

import android.media.MediaPlayer;
import android.view.View;

final class VideoInfoListener implements MediaPlayer.OnInfoListener
{
    private VideoPreparedListener preparedListener;

    VideoInfoListener(VideoPreparedListener preparedListener)
    {
        this.preparedListener = preparedListener;
    }

    @Override
    public final boolean onInfo(MediaPlayer player, int info, int extra)
    {
        if (info == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (!preparedListener.activity.hasStarted) {
                preparedListener.activity.primaryCallback.onSetSuccess();
                preparedListener.activity.hasStarted = true;
            }
            if (preparedListener.activity.closable) {
                preparedListener.activity.closeButton.setVisibility(View.VISIBLE);
            }
            preparedListener.activity.loadingIcon.setVisibility(View.GONE);
            // With a 30000 ms video the timer starts at 29, which matches the first value
            // CountdownTask computes at position 0.
            preparedListener.activity.duration = preparedListener.activity.videoView.getDuration();
            preparedListener.activity.timerText.setText("" + (preparedListener.activity.duration / 1000 - 1));
            preparedListener.activity.handler.postDelayed(preparedListener.activity.tick, 0);
            return true;
        }
        // Other info codes return false, so the player handles them as usual.
        return false;
    }
}
