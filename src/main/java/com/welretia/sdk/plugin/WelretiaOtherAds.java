/*
 * Loads an ads plugin through PluginFactory, or WelretiaDefaultOtherAds when the factory returns
 * null, and passes each ad call on to it after checking that the listener is not null. One lazily
 * created instance holds the plugin and the activity that the init callbacks use to post work to
 * the UI thread. The Init overloads reload the plugin and then start its initialisation with a
 * listener whose callbacks set WelretiaSDK's TypeMode to 0, 1 or 2. Ad calls made before any
 * plugin is loaded do nothing. The static IsLoading flag, set through SetIsLoading, gives the
 * isLoading argument only to the no-argument Init.
 */
package com.welretia.sdk.plugin;

import android.app.Activity;
import android.content.Context;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.IOtherAds;
import com.welretia.sdk.OnAdsInitListener;
import com.welretia.sdk.OnAdsSplashListener;
import com.welretia.sdk.OnTuInitListener;
import com.welretia.sdk.Constants;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.impl.WelretiaDefaultOtherAds;

//广告的主要逻辑实现类
public class WelretiaOtherAds {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static WelretiaOtherAds instance;

    /**
     * Static and starts as true. Only the no-argument Init reads it, so SetIsLoading must run
     * before that call to have any effect.
     */
    private static Boolean IsLoading = true;

    /**
     * Null until init runs. Afterwards it is never null, because init falls back to the default
     * implementation.
     */
    private IOtherAds OtherPlugin;
    /**
     * Set by Init(Activity), or by Init() falling back to the SDK context. The init callbacks post
     * their work to this activity's UI thread.
     */
    Activity activity;

    private WelretiaOtherAds() {
    }

    public static  WelretiaOtherAds getInstance() {
        if (instance == null) {
            instance = new WelretiaOtherAds();
        }
        return instance;
    }

    /**
     * Each call asks the factory again and replaces the current plugin. Nothing held by the
     * previous plugin instance is carried over.
     */
    public void init() {
        //获取广告插件
        OtherPlugin = (IOtherAds) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_OTHERADS);

        if (OtherPlugin == null) {
            //log工具
            WelretiaSDK.getInstance().getLogUtil().progress("加载默认ads插件: ");
            //获取广告插件,如果插件不存在
            OtherPlugin = new WelretiaDefaultOtherAds();
        }
    }

    /**
     * Returns false before init has run. After that the loaded plugin decides which method names
     * it supports.
     */
    public boolean isSupport(String methodName) {
        if (OtherPlugin == null) {
            return false;
        }

        return OtherPlugin.isSupportMethod(methodName);
    }

    //请求是否可用Ads
    public void Init(Context context, final Activity activity, final boolean autoInit, final boolean isLoading, OnAdsInitListener initListener) {
        // Reloads the plugin before every initialisation, so the plugin that receives Init comes
        // fresh from the factory. Because init never leaves it null, the following check always
        // holds.
        init();
        if (OtherPlugin != null) {
            // A null listener logs an error and skips the plugin's Init entirely, so no callback
            // and no TypeMode change follows.
            if (initListener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("AdsButton with null listener");
            } else {
                OtherPlugin.Init(context, activity, autoInit, isLoading, initListener);
            }
        }
    }

    //自己写一个重载 Activity
    public void Init(Activity activity) {

        // Stored so that the no-argument Init and its callbacks use this activity instead of the
        // SDK context.
        this.activity = activity;
        Init();
    }


    /**
     * Passes the stored activity as both the context and the activity, with autoInit set to true
     * and the current static IsLoading. For example, after SetIsLoading(false), this call passes
     * isLoading as false.
     */
    public void Init() {
        // With no stored activity, the SDK context is used instead.
        activity = (activity == null) ? WelretiaSDK.getInstance().getContext() : activity;
        Init(activity, activity, true, IsLoading, new OnAdsInitListener() {
            @Override
            public void onFailed(String error) {
                //回调可以启动
                WelretiaSDK.getInstance().TypeMode = 0;
                // All three callbacks set TypeMode and then post their follow-up work to the UI
                // thread through the stored activity. Only onFailed switches to WelretiaAds. The
                // other two just call init() here, which reloads the plugin without calling its
                // Init again.
                WelretiaOtherAds.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // After onFailed sets TypeMode to 0, the follow-up runs WelretiaAds.init
                        // on the UI thread instead of this class.
                        WelretiaAds.getInstance().init();
                    }
                });
            }

            @Override
            public void onChange() {

                // onChange records mode 1, and onContinuity below records mode 2. Both reload this
                // class's plugin through the singleton.
                WelretiaSDK.getInstance().TypeMode = 1;
                WelretiaOtherAds.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WelretiaOtherAds.getInstance().init();
                    }
                });

            }

            @Override
            public void onContinuity() {
                WelretiaSDK.getInstance().TypeMode = 2;
                WelretiaOtherAds.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WelretiaOtherAds.getInstance().init();
                    }
                });
            }

        });
    }

    /**
     * This method and the load, show and plain variants below share one pattern. Each does nothing
     * when no plugin is loaded, and each logs an error and skips the call when its listener is
     * null.
     */
    public void LEidos1(OnTuInitListener adsLoadingStateListener) {
        if (OtherPlugin != null) {
            if (adsLoadingStateListener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("LoadingSplashAd with null listener");
            } else {
                OtherPlugin.LEidos1(adsLoadingStateListener);
            }
        }
    }

    public void SEidos1(OnAdsSplashListener adsLifecycleListener) {
        if (OtherPlugin != null) {
            if (adsLifecycleListener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("ShowSplashAd with null listener");
            } else {
                OtherPlugin.SEidos1(adsLifecycleListener);
            }
        }
    }

    public void Eidos1(OnTuInitListener adsLifecycleListener) {
        if (OtherPlugin != null) {
            if (adsLifecycleListener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("SplashAd with null listener");
            } else {
                OtherPlugin.Eidos1(adsLifecycleListener);
            }
        }
    }

    public void LEidos2(OnTuInitListener adsLoadingStateListener) {
        if (OtherPlugin != null) {
            if (adsLoadingStateListener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("LoadingInterstitialAd with null listener");
            } else {
                OtherPlugin.LEidos2(adsLoadingStateListener);
            }
        }
    }

    public void SEidos2(OnTuInitListener adsLifecycleListener) {
        if (OtherPlugin != null) {
            if (adsLifecycleListener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("ShowInterstitialAd with null listener");
            } else {
                OtherPlugin.SEidos2(adsLifecycleListener);
            }
        }
    }

    public void Eidos2(OnTuInitListener adsLifecycleListener) {
        if (OtherPlugin != null) {
            if (adsLifecycleListener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("interstitialAd with null listener");
            } else {
                OtherPlugin.Eidos2(adsLifecycleListener);
            }
        }
    }

    //Others 新增接口
    public void Eidos3(OnTuInitListener adsLifecycleListener, IAdsListener listener) {
        // Only the first listener is checked. The IAdsListener is forwarded as given, including
        // null.
        if (OtherPlugin != null) {
            if (adsLifecycleListener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("rewaredVideoAd with null listener");
            } else {
                OtherPlugin.Eidos3(adsLifecycleListener, listener);
            }
        }
    }

    public void LEidos3(OnTuInitListener adsLoadingStateListener) {
        if (OtherPlugin != null) {
            if (adsLoadingStateListener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("LoadingRewardedVideoAd with null listener");
            } else {
                OtherPlugin.LEidos3(adsLoadingStateListener);
            }
        }
    }

    /**
     * Unlike the other forwarding methods, this one checks the IAdsListener rather than an
     * OnTuInitListener.
     */
    public void SEidos3(final IAdsListener listener) {
        if (OtherPlugin != null) {
            if (listener == null) {
                WelretiaSDK.getInstance().getLogUtil().error("ShowRewardedVideoAd with null listener");
            } else {
                OtherPlugin.SEidos3(listener);
            }
        }
    }


    /**
     * Changes the shared static flag for later no-argument Init calls only. An initialisation
     * already under way keeps the value it was given.
     */
    public  void SetIsLoading(Boolean isLoading) {
        IsLoading = isLoading;
    }
}
