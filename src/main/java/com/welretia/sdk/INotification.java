/*
 * Plugin contract for showing in-channel notifications and a more-games notice.
 */
package com.welretia.sdk;

/**
 * 渠道内通知
 */
public interface INotification extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_NOTIFICATION;

    /**
     * 去显示渠道内通知
     */
    void showNotification();

    /**
     * 更多游戏通知
     */
    void showMoregame();
}
