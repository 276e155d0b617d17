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
     * Loads the ad at url when b is true.
     *
     * @param activity the activity
     * @param b        whether to load
     * @param url      the url
     */
    public final void loadAd(Activity activity, Boolean b, String url) {
        // Nothing loads when b is false, and a null b throws on unboxing.
        if (b) {
            Eidos3Manager.getInstance().load(url, activity, new SplashLoadCallback(this, activity));
            b = false;
        }
    }


}
