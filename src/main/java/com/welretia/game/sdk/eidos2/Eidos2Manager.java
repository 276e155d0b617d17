/*
 * Keeps one interstitial video. show saves its address in AdManager's cache and then starts a new
 * VideoLoader on it. stop hands the loader and the address to AdManager.play. A new show replaces
 * the loader, activity and address of the one before.
 */
package com.welretia.game.sdk.eidos2;

import android.app.Activity;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.Function.Flowing.VideoLoader;
import com.welretia.game.sdk.Function.listener.AdEventListener;

/**
 * The interstitial video ad (eidos2): show(url, activity) loads the video and keeps it as the
 * cached "tutti_eidos2" ad, stop() plays it once.
 */
public final class Eidos2Manager {
    private static final Eidos2Manager INSTANCE = new Eidos2Manager();

    /**
     * May be null; a failed stop then reports nothing.
     */
    private FlowCallback listener;
    private VideoLoader loader;
    private Activity activity;
    private String url;

    public static Eidos2Manager getInstance() {
        return INSTANCE;
    }

    public void setListener(FlowCallback listener) {
        this.listener = listener;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public void show(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
        this.loader = new VideoLoader(activity);
        // The address is saved before the download starts, so it stays cached even if the download
        // fails.
        AdManager.getInstance().saveCached(activity, "tutti_eidos2", url);
        loader.loadAd(url, "Eidos2");
    }

    public void stop() {
        String loaded = url;
        // Clearing the address first means a second stop with no new show passes null and reports
        // failure.
        url = null;
        // play returns false when there is no loader, no address, or no file in the cache yet, for
        // example when stop comes before the download ends.
        if (!AdManager.getInstance().play(loader, activity, loaded, "Eidos2") && listener != null) {
            listener.onSetFailed("no eidos2 video loaded");
        }
    }
}
