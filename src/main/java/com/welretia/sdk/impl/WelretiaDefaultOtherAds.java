/*
 * Answers the alternate ad interface by showing AlertDialogs in place of splash, interstitial and
 * rewarded video ads, on the activity captured at construction. Init always reports failure to its
 * listener. Eidos1, Eidos2 and Eidos3 each log a fixed method label and post a dialog to the main
 * thread. Of these dialogs only the Eidos3 one reports back, calling the init listener's onSucceed
 * when the player confirms completion.
 */
package com.welretia.sdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.IOtherAds;
import com.welretia.sdk.OnAdsInitListener;
import com.welretia.sdk.OnAdsSplashListener;
import com.welretia.sdk.OnTuInitListener;

public class WelretiaDefaultOtherAds implements IOtherAds {

    /**
     * Activity read once from the SDK. Every dialog here is built on it, not on any context passed
     * to the methods.
     */
    private Activity context;

    public WelretiaDefaultOtherAds() {
        this.context = WelretiaSDK.getInstance().getContext();
    }

    /**
     * Reports support for any method name.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    /**
     * Ignores its context, activity and flags and calls onFailed synchronously, so a listener
     * waiting for success here never gets it. listener must be non-null.
     */
    @Override
    public void Init(Context context, Activity activity, boolean isDebug, boolean isLoading, OnAdsInitListener listener) {
        listener.onFailed("");
    }

    @Override
    public void LEidos1(OnTuInitListener onTuInitListener) {

    }

    @Override
    public void SEidos1(OnAdsSplashListener splashListener) {

    }

    @Override
    public void Eidos1(final OnTuInitListener initListener) {
        // The logged label is .SplashAd(), which is what appears in the invocation log when Eidos1
        // runs.
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultOtherAds.class.getSimpleName() + ".SplashAd()");

        // Dialog work is posted to the main thread because Android shows dialogs only from the UI
        // thread. Close only dismisses the dialog, and nothing is reported to initListener.
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("SplashAds Test")
                        .setMessage("You have integrated the Splash ad correctly. The Splash ad will be shown in production environment.")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {

                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });
    }

    @Override
    public void LEidos2(OnTuInitListener onTuInitListener) {

    }
    @Override
    public void SEidos2(OnTuInitListener onTuInitListener) {

    }

    @Override
    public void Eidos2(final OnTuInitListener initListener) {
        // Logged as .interstitialAd(). Apart from the title and message, it follows the same steps
        // as Eidos1.
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultOtherAds.class.getSimpleName() + ".interstitialAd()");

        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("InterstitialAds Test")
                        .setMessage("You have integrated the interstitial ad correctly. The interstitial ad will be shown in production environment.")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {

                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });
    }


    @Override
    public void LEidos3(OnTuInitListener onTuInitListener) {

    }

    @Override
    public void SEidos3(IAdsListener videoListener) {

    }



    /**
     * initListener must be non-null by the time COMPLETED is clicked, since that click calls its
     * onSucceed.
     */
    @Override
    public void Eidos3(final OnTuInitListener initListener,final IAdsListener iAdsListener) {
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultOtherAds.class.getSimpleName() + ".rewardedVideoAd()");

        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {

            @Override
            public void run() {

                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("VideoAds Test")
                        .setMessage("Video AD is showing now, click on completed to simulate players have completed watching the video ad, callback will be received and please ensure the reward logic is placed inside the callback function. Click on not-completed to simulate players do not watching the video ad completely.")
                        .setNegativeButton("NOT COMPLETED", new DialogInterface.OnClickListener() {
                            // Button roles are the reverse of WelretiaDefaultAds.rewardedVideoAd:
                            // here NOT COMPLETED is the negative button and only dismisses the
                            // dialog, without any callback.
                            @Override
                            public void onClick(DialogInterface d, int which) {

                            }
                        })
                        .setPositiveButton("COMPLETED", new DialogInterface.OnClickListener() {
                            // The positive COMPLETED button reports success through
                            // initListener.onSucceed on the main thread, once per dialog shown.
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                initListener.onSucceed();
                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });
    }

}
