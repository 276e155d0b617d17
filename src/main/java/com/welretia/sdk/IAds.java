package com.welretia.sdk;

/**
 * 广告插件接口 (plugin type 7). Not an IPlugin: it has no isSupportMethod.
 */
public interface IAds {

    void bannerAd();

    void interstitialAd();

    /**
     * @param listener onAdsLoaded when the video is ready, onAdsComplete when it was watched to
     *                 the end
     */
    void rewardedVideoAd(IAdsListener listener);
}
