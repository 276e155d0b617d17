/*
 * Holds one rewarded video in shared fields, so each new load replaces the loader, activity and
 * address of the one before. Each event goes first to the listener from setListener and then to
 * the caller's one-shot receiver. loadCallback is dropped once a load succeeds or fails, and
 * showListener is dropped once the ad closes. A play with nothing loaded becomes onSetFailed, sent
 * to the same receivers.
 */
package com.welretia.game.sdk.eidos3;

import android.app.Activity;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.Function.Flowing.FlowCallback;
import com.welretia.game.sdk.Function.Flowing.VideoLoader;
import com.welretia.game.sdk.Function.LoadCallback;
import com.welretia.game.sdk.Function.listener.AdEventListener;
import com.welretia.game.sdk.util.JumpToURL;

/**
 * The rewarded video ad (eidos3): show(url, activity) loads the video and keeps it as the cached
 * "tutti_eidos3" ad, preload() plays it once. load(url, activity, callback) and
 * show(listener) do the same for TuttiActivity, whose callback and listener get the events
 * beside the listener set last: the manager is the callback its VideoLoader and
 * VideoAdActivity report to.
 */
public final class Eidos3Manager implements FlowCallback {
    private static final Eidos3Manager INSTANCE = new Eidos3Manager();

    private FlowCallback listener;
    /**
     * Cleared on load success or failure, so one load call gets exactly one outcome.
     */
    private LoadCallback loadCallback;
    /**
     * Cleared on close; after a failed play it stays set until the next close or show.
     */
    private AdEventListener showListener;
    private VideoLoader loader;
    private Activity activity;
    private String url;

    public static Eidos3Manager getInstance() {
        return INSTANCE;
    }

    public void setListener(FlowCallback listener) {
        this.listener = listener;
    }

    public FlowCallback getCallback() {
        return this;
    }

    public void show(String url, Activity activity) {
        // Only this path caches the address under tutti_eidos3; the three-argument load does not.
        AdManager.getInstance().saveCached(activity, "tutti_eidos3", url);
        load(url, activity);
    }

    public void load(String url, Activity activity, LoadCallback callback) {
        this.loadCallback = callback;
        load(url, activity);
    }

    /**
     * Leaves loadCallback untouched, which is why the public three-argument load sets it before
     * calling here.
     */
    private void load(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
        this.loader = new VideoLoader(activity);
        loader.loadAd(url, "Eidos3");
    }

    public void preload() {
        String loaded = url;
        // Clearing the address first makes a repeated call without a new load report failure
        // instead of playing the same file again.
        url = null;
        if (!AdManager.getInstance().play(loader, activity, loaded, "Eidos3")) {
            // Goes through this manager's own onSetFailed, so both listener and showListener hear
            // of the failure.
            onSetFailed("no eidos3 video loaded");
        }
    }

    public void show(AdEventListener listener) {
        // Set before preload, so this listener also hears of a failed play.
        this.showListener = listener;
        preload();
    }

    public void open(String link) {
        // Uses the activity of the last load, which is null before any load.
        JumpToURL.getInstance().ToUrl(activity, link);
    }

    @Override
    public void onLoadStart() {
        if (listener != null) listener.onLoadStart();
        if (loadCallback != null) loadCallback.onLoadStart();
    }

    @Override
    public void onLoadSuccess() {
        // Copied and cleared before any call-out, so a callback that starts another load can set a
        // new loadCallback without it being wiped.
        LoadCallback callback = loadCallback;
        loadCallback = null;
        if (listener != null) listener.onLoadSuccess();
        if (callback != null) callback.onLoadSuccess();
    }

    @Override
    public void onLoadFailed(String message) {
        LoadCallback callback = loadCallback;
        loadCallback = null;
        if (listener != null) listener.onLoadFailed(message);
        if (callback != null) callback.onLoadFailed(message);
    }

    @Override
    public void onPending() {
        if (listener != null) listener.onPending();
        if (loadCallback != null) loadCallback.onPending();
    }

    @Override
    public void onSetSuccess() {
        if (listener != null) listener.onSetSuccess();
        if (showListener != null) showListener.onSetSuccess();
    }

    @Override
    public void onSetFailed(String message) {
        if (listener != null) listener.onSetFailed(message);
        if (showListener != null) showListener.onSetFailed(message);
    }

    @Override
    public void onSetFinish() {
        if (listener != null) listener.onSetFinish();
        if (showListener != null) showListener.onSetFinish();
    }

    @Override
    public void onClose(Boolean isComplete) {
        // Copied and cleared before any call-out, so a listener that calls show(listener) again
        // from onClose keeps its new registration.
        AdEventListener shown = showListener;
        showListener = null;
        if (listener != null) listener.onClose(isComplete);
        if (shown != null) shown.onClose(isComplete);
    }

    @Override
    public void onClickLoading() {
        if (listener != null) listener.onClickLoading();
        if (showListener != null) showListener.onClickLoading();
    }
}
