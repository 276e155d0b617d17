package com.welretia.game.sdk.Function.Flowing;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener
{
    private VideoAdActivity activity;

    VideoErrorListener(VideoAdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra)
    {
        // Reports the what and extra codes as a display failure, then closes the screen. Returning
        // true marks the error as handled, so the video view shows no error dialog of its own.
        activity.primaryCallback.onSetFailed("OnError - Error code: " + what + " Extra code: " + extra);
        activity.finish();
        return true;
    }
}
