/*
 * Implements IOtherAds by forwarding Init and every Eidos call to TuttiManager2.getInstance(). The
 * only state it keeps is the static activity. getInstance returns the instance held by
 * TuttiSDKHolder, which is built when the holder is first used.
 */
package com.welretia.game.sdk;

import android.app.Activity;
import android.content.Context;

import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.IOtherAds;
import com.welretia.sdk.OnAdsInitListener;
import com.welretia.sdk.OnAdsSplashListener;
import com.welretia.sdk.OnTuInitListener;

public class TuttiSDK implements IOtherAds {
    /**
     * Written by the constructor and read once by TuttiSDKHolder. If no TuttiSDK was constructed
     * before the holder's first use, the shared instance receives null.
     */
    static Activity activity;
    public TuttiSDK(Activity activity) {
        TuttiSDK.activity = activity;
    }

    public static TuttiSDK getInstance() {
        return TuttiSDKHolder.sdk;
    }


    @Override
    public void Init(Context context, Activity activity, boolean debug, boolean showNow, OnAdsInitListener listener) {
        TuttiManager2.getInstance().init(context,activity,debug,showNow,listener);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports support for any method name, including null, without checking it.
        return true;
    }

    @Override
    public void SEidos1(final OnAdsSplashListener listener) {
        TuttiManager2.getInstance().SEidos1(listener);
    }

    @Override
    public void LEidos1(OnTuInitListener listener) {
        TuttiManager2.getInstance().LEidos1(listener);
    }

    @Override
    public void SEidos2(final OnTuInitListener listener) {
        TuttiManager2.getInstance().SEidos2(listener);
    }

    @Override
    public void LEidos2(OnTuInitListener listener) {
        TuttiManager2.getInstance().LEidos2(listener);
    }

    @Override
    public void SEidos3(IAdsListener videoListener) {
        // SEidos3 maps to loadAds and Eidos3 maps to loadEidos3WithAds, not to manager methods of
        // the same name.
        TuttiManager2.getInstance().loadAds(videoListener);
    }

    @Override
    public void LEidos3(OnTuInitListener rvListener) {
        TuttiManager2.getInstance().LEidos3(rvListener);
    }

    @Override
    public void Eidos1(OnTuInitListener listener) {
        TuttiManager2.getInstance().Eidos1(listener);
    }

    @Override
    public void Eidos2(OnTuInitListener listener) {
        TuttiManager2.getInstance().Eidos2(listener);
    }
    @Override
    public void Eidos3(OnTuInitListener listener, IAdsListener videoListener) {
        TuttiManager2.getInstance().loadEidos3WithAds(listener,videoListener);
    }

}
