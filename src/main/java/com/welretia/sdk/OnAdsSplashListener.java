/*
 * Receives splash-ad events from IOtherAds.SEidos1, each carrying the name of the ad source.
 */
package com.welretia.sdk;

public interface OnAdsSplashListener {

    /**
     * 成功展示优先广告商的广告
     */
    void onSucceed(String ad_name);

    /**
     * 成功展示优先备选广告商的广告
     */
    void onFailed(String ad_name);

    /**
     * 广告被点击
     */
    void onClick(String ad_name);
}
