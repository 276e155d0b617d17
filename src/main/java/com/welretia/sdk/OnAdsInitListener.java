/*
 * Receives the outcome of IOtherAds.Init: success, a data change, or failure.
 */
package com.welretia.sdk;

public interface OnAdsInitListener {
    /**
     * 初始化成功
     */
    void onContinuity();

    /**
     * 变更数据接口成功
     */
    void onChange();

    /**
     * 初始化失败
     */
    void onFailed(String error);
}
