package com.welretia.game.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.welretia.game.sdk.eidos3.Eidos3Manager;

/**
 * Activity used to load an ad from a url and show it through SplashLoadCallback.
 */
public final class TuttiActivity extends Activity {

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Loads the ad at url when load is true.
     *
     * @param activity the activity
     * @param load     whether to load
     * @param url      the url
     */
    public final void loadAd(Activity activity, Boolean load, String url) {
        // Nothing loads when load is false, and a null load throws on unboxing.
        if (load) {
            Eidos3Manager.getInstance().load(url, activity, new SplashLoadCallback(this, activity));
            load = false;
        }
    }


}
