/*
 * Answers the three ad calls by showing an AlertDialog that describes each ad, on the activity
 * captured at construction. Each method first logs its own name through the SDK log utility, then
 * hands dialog creation to runOnMainThread. Only the rewarded video path reports back to the
 * caller: it reports the ad as loaded at once, and reports completion only when the player presses
 * the button labelled COMPLETED.
 */
package com.welretia.sdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAds;
import com.welretia.sdk.IAdsListener;

/**
 * 模拟广告展示
 */
public class WelretiaDefaultAds implements IAds {

    /**
     * Activity that all dialogs are built on. It is read once from the SDK in the constructor and
     * never reassigned, so later changes to the SDK's context are not seen here.
     */
    private Activity context;

    /**
     * Must run after the SDK holds an activity, because every builder below uses whatever value is
     * stored here.
     */
    public WelretiaDefaultAds() {
        this.context = WelretiaSDK.getInstance().getContext();
    }

    @Override
    public void bannerAd() {
        // The log text is built from the class's simple name, so renaming the class changes what
        // appears in the invocation log.
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultAds.class.getSimpleName() + ".bannerAd()");

        // Android shows dialogs only from the UI thread, so creation goes through runOnMainThread
        // rather than running on the caller's thread.
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("Banner Ad Test")
                        .setMessage("\nYou have integrated this banner ad correctly. This banner ad will be shown in the production environment.")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            // The listener is empty because AlertDialog dismisses itself after a
                            // button click, so Close only closes the dialog.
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
    public void interstitialAd() {
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultAds.class.getSimpleName() + ".interstitialAd()");

        // Same steps as bannerAd with a different title and message; nothing is reported to the
        // caller when the dialog closes.
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("Interstitial Ad Test")
                        .setMessage("\nYou have integrated this interstitial ad correctly. This interstitial ad will be shown in the production environment. ")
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

    /**
     * listener must be non-null, since it is used immediately for onAdsLoaded.
     */
    @Override
    public void rewardedVideoAd(final IAdsListener listener) {
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultAds.class.getSimpleName() + ".rewardedVideoAd()");

        // 先回调onAdsLoaded，然后在调用onAdsComplete，看游戏的实现流程
        listener.onAdsLoaded();

        // onAdsLoaded has already run on the caller's thread before the dialog is even queued, so
        // the caller must not assume the dialog is visible when it hears "loaded".
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context).setTitle("Video Ad Test")
                        .setMessage("\nVideo ad is now showing. \n\nClick ‘COMPLETE’ to simulate a player that watches the entire video ad. Callback will be received. Please ensure that a reward logic has been placed inside the callback function.\n\nClick ‘INCOMPLETE’ to simulate a player that does not watch the entire video ad.")
                        .setPositiveButton("NOT COMPLETED", new DialogInterface.OnClickListener() {
                            // The positive button is labelled NOT COMPLETED and only closes the
                            // dialog, so an unfinished view produces no callback at all.
                            @Override
                            public void onClick(DialogInterface d, int which) {

                            }
                        })
                        .setNegativeButton("COMPLETED", new DialogInterface.OnClickListener() {
                            // The negative button carries the COMPLETED label. Clicking it is the
                            // only way onAdsComplete fires, on the main thread and once per dialog
                            // shown.
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                listener.onAdsComplete();
                            }
                        });
                AlertDialog alert = dialog.create();
                alert.show();
            }
        });
    }

}
