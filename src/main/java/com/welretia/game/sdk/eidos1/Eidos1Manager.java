package com.welretia.game.sdk.eidos1;

import android.app.Activity;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.Function.Flowing.VideoLoader;
import com.welretia.game.sdk.Function.listener.AdEventListener;

/**
 * The splash video ad (eidos1): show(url, activity) loads the video, release() plays it once.
 * The listener set last gets the load and display events.
 */
public final class Eidos1Manager {
    private static final Eidos1Manager INSTANCE = new Eidos1Manager();

    private FlowCallback listener;
    /** A second receiver of the display events; nothing in the SDK sets one. */
    private AdEventListener secondaryListener;
    private VideoLoader loader;
    private Activity activity;
    private String url;

    public static Eidos1Manager getInstance() {
        return INSTANCE;
    }

    public void setListener(FlowCallback listener) {
        this.listener = listener;
    }

    public AdEventListener getListener() {
        return listener;
    }

    public AdEventListener getSecondaryListener() {
        return secondaryListener;
    }

    public void show(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
        this.loader = new VideoLoader(activity);
        loader.loadAd(url, "Eidos1");
    }

    public void release() {
        String loaded = url;
        url = null;
        if (!AdManager.getInstance().play(loader, activity, loaded, "Eidos1") && listener != null) {
            listener.onSetFailed("no eidos1 video loaded");
        }
    }
}
