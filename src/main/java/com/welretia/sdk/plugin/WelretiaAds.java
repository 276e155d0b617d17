/*
 * Holds one ad plugin behind a lazily created singleton; init loads the plugin from PluginFactory
 * and uses a default if none is found. Two call paths exist: interstitialAd and rewardedVideoAd
 * hand off to WelretiaSDK, while interstitialAds, rewardedVideoAds and bannerAd call the stored
 * plugin directly and do nothing until init has run.
 */
package com.welretia.sdk.plugin;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAds;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.Constants;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.impl.WelretiaDefaultAds;

public class WelretiaAds {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WelretiaAds instance = null;

    /**
     * Null until init runs; the direct plugin calls check it before use.
     */
    private IAds adPlugin;

    private WelretiaAds() {
    }

    public static WelretiaAds getInstance() {
        if (instance == null) {
            instance = new WelretiaAds();
        }

        return instance;
    }

    /**
     * The factory result falls back to WelretiaDefaultAds, so adPlugin is never null after init.
     * Before init, the plugin calls below do nothing.
     */
    public void init() {
        adPlugin = (IAds) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_ADS);
        if (adPlugin == null) {
            WelretiaSDK.getInstance().getLogUtil().progress("加载默认广告插件: WelretiaDefaultAds");
            adPlugin = new WelretiaDefaultAds();
        }
    }

    public void bannerAd(){
        if (adPlugin != null) {
            adPlugin.bannerAd();
        }
    }

    /**
     * This goes through WelretiaSDK; interstitialAds calls the plugin directly.
     */
    public void interstitialAd(){

        WelretiaSDK.getInstance().interstitialAd();

    }

    public void interstitialAds(){
        if (adPlugin != null) {
            adPlugin.interstitialAd();
        }
    }

    public void rewardedVideoAd(final IAdsListener listener) {

        // The listener is passed on unchecked; the null check lives only in rewardedVideoAds.
        WelretiaSDK.getInstance().rewardedVideoAd(listener);
    }

    public void rewardedVideoAds(final IAdsListener listener) {
        if (adPlugin != null) {
            // A null listener is logged as an error and the plugin is not called, so no ad is
            // requested.
            if (listener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("rewaredVideoAd with null listener");
            } else {
                adPlugin.rewardedVideoAd(listener);
            }
        }
    }



}
