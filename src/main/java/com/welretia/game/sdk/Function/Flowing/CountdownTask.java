/*
 * Runs once a second on the video activity's handler. It turns the playback position into whole
 * seconds left, and shows the close button when the video ends or, for "Eidos2", once the skip
 * time has passed.
 */
package com.welretia.game.sdk.Function.Flowing;

import android.view.View;

final class CountdownTask implements Runnable
{
    private VideoAdActivity activity;

    CountdownTask(VideoAdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.videoView != null)
        {
            if (activity.videoView.isPlaying())
            {
                // Whole seconds left minus one: with a duration of 15500 ms and a position of 3200
                // ms, 15 - 3 - 1 gives 11. At position 15000, 15 - 15 - 1 gives -1, which marks
                // the final second.
                activity.countdown = (activity.duration / 1000 - activity.videoView.getCurrentPosition() / 1000 - 1);
                if (activity.countdown == -1)
                {
                    activity.timerText.setVisibility(View.GONE);
                    activity.closeButton.setVisibility(View.VISIBLE);
                    activity.hasStarted = false;
                    activity.primaryCallback.onSetFinish();
                }
                activity.timerText.setText("" + activity.countdown);
                activity.handler.postDelayed(activity.tick, 1000);
            }
            else if ((!activity.videoView.isPlaying()) && (activity.countdown == 0))
            {
                activity.timerText.setVisibility(View.GONE);
                activity.closeButton.setVisibility(View.VISIBLE);
                activity.hasStarted = false;
                activity.primaryCallback.onSetFinish();
            }
            if ((activity.videoView.getCurrentPosition() / 1000 >= activity.skipSeconds) && (activity.adType.equals("Eidos2"))) {
                activity.closeButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
