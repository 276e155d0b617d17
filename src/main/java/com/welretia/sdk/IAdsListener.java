package com.welretia.sdk;

/**
 * 特定中间页广告展示监听器
 */
public interface IAdsListener {
    /**
     * 广告拉取成功，回调代表可以开始显示广告
     */
    void onAdsLoaded();

    /**
     * 广告展示结束，回调代表应该关闭广告
     */
    void onAdsComplete();
}
