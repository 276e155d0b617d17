/*
 * Forwards the video screen's display events to the handlers VideoAdActivity picked for its ad
 * type. For "Eidos3", the activity's eidos3Callback alone receives each event. For any other type,
 * the secondary handler hears it first when present, and then the primary handler. Load events and
 * onPending are ignored here.
 */
package com.welretia.game.sdk.Function.Flowing;

import com.welretia.game.sdk.util.TuttiLogger;

final class ActivityCallback implements FlowCallback
{
    private VideoAdActivity activity;

    ActivityCallback(VideoAdActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onLoadSuccess() {}
    @Override
    public final void onLoadFailed(String msg) {}
    @Override
    public final void onLoadStart() {}

    /**
     * adType is checked for null first, so a missing type takes the second branch; there
     * primaryHandler must be non-null, and VideoAdActivity sets it only for "Eidos1" and "Eidos2".
     */
    @Override
    public final void onSetFinish()
    {
        if ((activity.adType != null) && (activity.adType.equals("Eidos3"))) {
            activity.eidos3Callback.onSetFinish();
        } else {
            if (activity.secondaryHandler != null) {
                activity.secondaryHandler.onSetFinish();
            }
            // In every forwarded event the secondary handler is told before the primary one.
            activity.primaryHandler.onSetFinish();
        }
        TuttiLogger.d("Eidos4", "SetFinish");
    }

    @Override
    public final void onSetSuccess()
    {
        if ((activity.adType != null) && (activity.adType.equals("Eidos3"))) {
            activity.eidos3Callback.onSetSuccess();
        } else {
            if (activity.secondaryHandler != null) {
                activity.secondaryHandler.onSetSuccess();
            }
            activity.primaryHandler.onSetSuccess();
        }
        TuttiLogger.d("Eidos4", "SetSuccess");
    }

    @Override
    public final void onSetFailed(String msg)
    {
        if ((activity.adType != null) && (activity.adType.equals("Eidos3"))) {
            activity.eidos3Callback.onSetFailed(msg);
        } else {
            if (activity.secondaryHandler != null) {
                activity.secondaryHandler.onSetFailed(msg);
            }
            activity.primaryHandler.onSetFailed(msg);
        }
        TuttiLogger.d("Eidos4", "SetFailed:" + msg);
    }

    @Override
    public final void onClickLoading()
    {
        if ((activity.adType != null) && (activity.adType.equals("Eidos3"))) {
            activity.eidos3Callback.onClickLoading();
        } else {
            if (activity.secondaryHandler != null) {
                activity.secondaryHandler.onClickLoading();
            }
            activity.primaryHandler.onClickLoading();
        }
        TuttiLogger.d("Eidos4", "ClickLoading");
    }

    /**
     * The close button and CountdownTask reach the ad's handlers only through these methods, so
     * each event is logged once here under "Eidos4", after forwarding.
     */
    @Override
    public final void onClose(Boolean isComplete)
    {
        if ((activity.adType != null) && (activity.adType.equals("Eidos3"))) {
            activity.eidos3Callback.onClose(isComplete);
        } else {
            if (activity.secondaryHandler != null) {
                activity.secondaryHandler.onClose(isComplete);
            }
            activity.primaryHandler.onClose(isComplete);
        }
        TuttiLogger.d("Eidos4", "Close");
    }

    @Override
    public final void onPending() {}
}
