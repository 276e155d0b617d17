package com.welretia.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * 其他广告接口
 */
public interface IOtherAds extends IPlugin {
    /**
     * Code 11, separate from PLUGIN_TYPE_ADS (7). In Init, the initialize flag decides whether the
     * ad SDK itself is started, and intl picks overseas or domestic ads.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_OTHERADS;

    /**
     * 广告初始化
     * @param context
     * @param activity
     * @param initialize 是否初始化广告SDK，false->true则初始化广告SDK，否则只初始化广告
     * @param intl 是否国际版，true则使用欧美广告，否则使用国内广告
     * @param listener 广告初始化接口回调
     */
    void Init(Context context, Activity activity,boolean initialize,boolean intl,OnAdsInitListener listener);

    /**
     * 插屏广告加载
     * @param listener 广告加载监听器
     */
    void Eidos1(OnTuInitListener listener);

    /**
     * 插屏广告显示
     */
    void Eidos2(OnTuInitListener listener);

    /**
     * 激励视频展示
     */
    void Eidos3(OnTuInitListener listener, IAdsListener ads_listener);

    /**
     * 启动页广告展示
     * @param listener
     */
    void SEidos1(OnAdsSplashListener listener);

    /**
     * 插屏广告显示
     */
    void SEidos2(OnTuInitListener listener);

    /**
     * 激励视频展示
     */
    void SEidos3(IAdsListener listener);

    /**
     * Banner广告加载
     * @param listener 广告加载监听器
     */
    void LEidos1(OnTuInitListener listener);

    /**
     * Banner广告展示
     */
    void LEidos2(OnTuInitListener listener);

    /**
     * Banner广告关闭
     */
    void LEidos3(OnTuInitListener listener);

}
