/*
 * Callbacks reporting which share target was picked from IShare.ShareToShow's panel.
 */
package com.welretia.sdk;

public interface IShareUiListener {

    /**
     * 分享到微信回调
     */
    void shareToWX();

    /**
     * 分享到朋友圈回调
     */
    void shareToMoments();

    /**
     * 分享到QQ回调
     */
    void shareToQQ();
}
