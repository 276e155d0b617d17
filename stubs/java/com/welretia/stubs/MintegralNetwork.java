/*
 * Stand-in for the Mintegral ad network that com.welretia.ad.Mintegral wraps. No Mintegral SDK is
 * named in the project and no registry serves one, so this plain stand-in only lets the project's
 * code run: an ad unit loads at once, and showing it reports shown, rewarded and closed, in that
 * order, on the main thread.
 */
package com.welretia.stubs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MintegralNetwork {

    public interface Listener {
        void onLoaded();

        void onShow();

        void onReward();

        void onClose();

        void onError(String message);
    }

    private static String appId;
    private final String unitId;
    private final Listener listener;
    private boolean loaded;

    public static void init(Context context, String appId, String appKey) {
        MintegralNetwork.appId = appId;
        Log.d("MintegralNetwork", "init " + appId);
    }

    public MintegralNetwork(String unitId, Listener listener) {
        this.unitId = unitId;
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (appId == null) {
                    listener.onError("not initialized");
                } else {
                    loaded = true;
                    listener.onLoaded();
                }
            }
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.d("MintegralNetwork", "show " + unitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onShow();
                listener.onReward();
                listener.onClose();
            }
        });
    }
}
