/*
 * Plain success-or-failure callback used by several IOtherAds load, show and close methods.
 */
package com.welretia.sdk;

public interface OnTuInitListener {

    /**
     * 成功回调
     */
    void onSucceed();

    /**
     * 失败回调
     */
    void onFailed(String error);
}
