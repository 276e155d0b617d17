/*
 * Loads a video ad and later opens it. Both load methods store the Eidos3 callback in package
 * fields, and for "Eidos1" or "Eidos2" also that type's ad handler. They then pass
 * AdManager.loadVideo an adapter that reads those fields back, and loadAdWithCallback's adapter
 * also hands events to the caller. openVideo writes the display settings to preferences and starts
 * VideoAdActivity, which reads them in onCreate.
 */
package com.welretia.game.sdk.Function.Flowing;

import android.app.Activity;
import android.content.Intent;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.Function.LoadCallback;
import com.welretia.game.sdk.Function.listener.AdEventListener;
import com.welretia.game.sdk.eidos1.Eidos1Manager;
import com.welretia.game.sdk.eidos2.Eidos2Manager;
import com.welretia.game.sdk.eidos3.Eidos3Manager;
import com.welretia.game.sdk.util.FileUtil;

public final class VideoLoader
{
    FlowCallback flowCallback;
    AdEventListener handler;
    private Activity activity;

    public VideoLoader(Activity activity)
    {
        this.activity = activity;
    }

    public final void loadAd(String url, String adType)
    {
        // Both fields are set before loadVideo because the adapter reads them through this object
        // when events arrive; for an unknown type, handler keeps its previous value.
        this.flowCallback = Eidos3Manager.getInstance().getCallback();
        if (adType.equals("Eidos1")) {
            this.handler = Eidos1Manager.getInstance().getListener();
        } else if (adType.equals("Eidos2")) {
            this.handler = Eidos2Manager.getInstance().getListener();
        }
        AdManager.getInstance().loadVideo(this.activity, url, new Eidos3Listener(this, adType));
    }
    public final void loadAdWithCallback(String url, String adType, LoadCallback callback)
    {
        this.flowCallback = Eidos3Manager.getInstance().getCallback();
        if (adType.equals("Eidos1")) {
            this.handler = Eidos1Manager.getInstance().getListener();
        } else if (adType.equals("Eidos2")) {
            this.handler = Eidos2Manager.getInstance().getListener();
        }
        AdManager.getInstance().loadVideo(this.activity, url, new Eidos4Listener(this, adType, callback));
    }
    public final void openVideo(boolean closable, int time, String adType)
    {
        // The video screen reads these settings back from the preferences
        FileUtil.putPreferences(this.activity, "eidos4", "IsClose", String.valueOf(closable));
        FileUtil.putPreferences(this.activity, "eidos4", "second", String.valueOf(time));
        // String.valueOf stores a null adType as the text "null".
        FileUtil.putPreferences(this.activity, "eidos4", "type", String.valueOf(adType));
        Intent intent = new Intent(this.activity, VideoAdActivity.class);
        this.activity.startActivity(intent);
    }
}
