/*
 * String values for the adType and event arguments of TuttiDataAPI.ads, one from each group per
 * call, as in ads(AD_TYPE_REWARD, AD_EVENT_COMPLETE, ...).
 */
package com.welretia.tuttidata.constant;

public class AdConstants {
    public static final String AD_TYPE_SPLASH = "splash"; // 闪屏广告
    public static final String AD_TYPE_REWARD = "reward"; // 视屏广告
    public static final String AD_TYPE_INTERSTITIAL = "interstitial"; // 插屏广告

    public static final String AD_EVENT_DISPLAY = "display"; // 展示
    public static final String AD_EVENT_CLICK = "click"; // 点击
    public static final String AD_EVENT_COMPLETE = "complete"; // 完成
    public static final String AD_EVENT_SKIP = "skip"; // 跳过
}
