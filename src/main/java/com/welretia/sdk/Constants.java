/*
 * Defines the numeric codes for eleven plugin categories, which interfaces such as IPush and IUser
 * copy into their PLUGIN_TYPE field, plus an SDK version string and a lookup that turns a code
 * into a short English name.
 */
package com.welretia.sdk;

/**
 * SDK使用的一些常量
 */
public class Constants {
    public static final String VERSION_CODE = "v2.4.4b20201202";
    // 用户模块
    public static final int PLUGIN_TYPE_USER = 1;
    // 支付模块
    public static final int PLUGIN_TYPE_PAY = 2;
    // 推送模块
    public static final int PLUGIN_TYPE_PUSH = 3;
    // 分享模块
    public static final int PLUGIN_TYPE_SHARE = 4;
    // 数据统计
    public static final int PLUGIN_TYPE_ANALYTICS = 5;
    // 下载
    public static final int PLUGIN_TYPE_DOWNLOAD = 6;
    // 广告
    public static final int PLUGIN_TYPE_ADS = 7;
    // 物品发放
    public static final int PLUGIN_TYPE_DELIVER = 8;
    // 渠道内通知
    public static final int PLUGIN_TYPE_NOTIFICATION = 9;
    // 排行榜
    public static final int PLUGIN_TYPE_LEADERBOARD = 10;
    // 其他广告
    public static final int PLUGIN_TYPE_OTHERADS = 11;

    /**
     * Maps a plugin type code to its display name; codes run from 1 for User to 11 for OtherAds,
     * and the analytics code 5 yields "Analysis".
     */
    public static String pluginTypeNameOf(int type) {
        switch (type) {
            case PLUGIN_TYPE_USER:
                return "User";
            case PLUGIN_TYPE_PAY:
                return "Pay";
            case PLUGIN_TYPE_PUSH:
                return "Push";
            case PLUGIN_TYPE_SHARE:
                return "Share";
            case PLUGIN_TYPE_ANALYTICS:
                return "Analysis";
            case PLUGIN_TYPE_DOWNLOAD:
                return "Download";
            case PLUGIN_TYPE_ADS:
                return "Ads";
            case PLUGIN_TYPE_DELIVER:
                return "Deliver";
            case PLUGIN_TYPE_NOTIFICATION:
                return "Notification";
            case PLUGIN_TYPE_LEADERBOARD:
                return "Leaderboard";
            case PLUGIN_TYPE_OTHERADS:
                return "OtherAds";
        }
        // Reached for 0, negatives and anything above 11, because no case matches them.
        return "Unknown";
    }
}
