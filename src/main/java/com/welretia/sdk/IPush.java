/*
 * Plugin contract for push messaging: starting and stopping push, binding and unbinding a single
 * alias, adding or removing any number of tags, and scheduling a notification described by one
 * argument string.
 */
package com.welretia.sdk;

/**
 * 推送接口渠道服务接口
 */
public interface IPush extends IPlugin {
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PUSH;

    /**
     * 开启推送
     */
    void startPush();

    /**
     * 停止推送
     */
    void stopPush();

    /**
     * 绑定别名
     */
    void addAlias(String alias);

    /**
     * 解绑别名
     */
    void removeAlias(String alias);

    /**
     * 增加标签
     */
    void addTags(String... tags);

    /**
     * 去除标签
     */
    void removeTags(String... tags);

    /**
     * 推送通知
     */
    void scheduleNotification(final String args);
}
