/*
 * Wraps the ByteDance open ad SDK to load and show rewarded videos, full-screen videos and bottom
 * banners for an activity, and reports shows, clicks and completions to both TalkingDataGA and
 * TuttiData. InitSDK configures the SDK first; init then creates the static TTAdNative that every
 * load method uses and preloads the rewarded and full-screen ads. A loaded video ad stays in a
 * field until showVideo or showIns plays it and clears it. The rewarded ad reloads after its
 * reward callback, and the full-screen ad reloads after it closes. Load results and rewards go to
 * the listener set through setlistener, or to ADManager when ADManager.Unity_platform is true.
 */
package com.welretia.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welretia.getparameters.DataManager;
import com.welretia.tuttidata.api.TuttiData;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;


/***渠道：穿山甲
             */
public class CSJ {
    /**
     * Full-screen ad delivered by the last loadIns; showIns plays it and sets it back to null, so
     * a non-null value means an ad is loaded and not yet played.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Rewarded ad from the last loadVideo; showVideo plays it and clears it, and a new one arrives
     * only after a load started by onRewardVerify or by showVideo itself.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private static TTAdManager ttAdManager;
    /**
     * Static, so all instances share it; init creates it, and loadVideo, loadIns and showBanner
     * all dereference it, so init must run before any of them.
     */
    private static TTAdNative mTTAdNative;
    /**
     * Most recent banner ad taken from a load result; it is replaced on every showBanner whose
     * load returns ads.
     */
    private TTNativeExpressAd mTTAd;
    /***AD监听**/
    private SuperADPayListener pListener;
    private FrameLayout mExpressContainer;
    /**
     * Banner view currently attached to the content root, set only after a render succeeds; it is
     * removed before each new banner is loaded so banners do not pile up.
     */
    private View BannerView;
    /**
     * Content root of the activity last passed to showBanner, kept in a field so the banner load
     * error callback can detach the banner from it.
     */
    private ViewGroup viewGroup;
    private static final String TAG = "ADManager";


    //初始化配置
    public void InitSDK(Context context,String appID) {
        // Must run before init, which takes its manager from TTAdSdk; the config fixes the app id
        // and turns multi-process support off.
        Log.d(TAG, "TTAdSdk初始化");
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                        .appId(appID)//媒体id
                        .useTextureView(false)
                        .appName("WelreTia_Game")
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .directDownloadNetworkType(4, 3)
                        .supportMultiProcess(false)

                        .build());

    }

    /**
     * Replaces the shared TTAdNative for this activity, then preloads each ad type whose id is
     * non-null, so a null id simply leaves that format off.
     */
    public void init(final Activity activity,String videoId, String insId, Boolean isVideoExpress, Boolean isInsExpress) {
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        if (videoId != null) loadVideo(activity, videoId, isVideoExpress);
        if (insId != null) loadIns(activity, insId, isInsExpress);
    }

    /**
     * Builds a slot and starts an asynchronous load; the ad arrives in onRewardVideoAdLoad and
     * readiness is reported from onRewardVideoCached.
     */
    public void loadVideo(final Activity activity, final String videoId, final boolean isVideoExpress) {
        Log.e(TAG, "CSJ_Viedpo londing 是否是模版渲染" + isVideoExpress);
        AdSlot adSlot_new;
        // Template-rendered ads also get a 500 by 500 express view size; otherwise both slots ask
        // for a 1080 by 1920 portrait image and one reward for the fixed user id.
        if (isVideoExpress) {  //判断是否是模版渲染广告
            adSlot_new = new AdSlot.Builder()
                    .setCodeId(videoId)//广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500, 500)
                    .setRewardName("reward") //奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID("player")//用户id
                    .setOrientation(1)//设置广告的方向
                    .build();
        } else {
            adSlot_new = new AdSlot.Builder()
                    .setCodeId(videoId)//广告位id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setRewardName("reward") //奖励的名称
                    .setRewardAmount(1)  //奖励的数量
                    .setUserID("player")//用户id
                    .setOrientation(1)//设置广告的方向
                    .build();
        }
        mTTAdNative.loadRewardVideoAd(adSlot_new, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "激励视频onError" + code + message);
                // && binds tighter than ||, so this reads as (40006 with its message) or (40016
                // with its message); a matching code with any other message deletes nothing. The
                // banner and full-screen loaders repeat the same check.
                if (code == 40006 && message.equals("广告位ID不合法") || code == 40016 && message.equals("SlotId和AppId匹配异常")) {
                    Log.d(TAG, "删除本地数据，重新获取参数");
                    // Only the stored data is cleared; no reload follows here, so the next load
                    // uses whatever id the caller passes.
                    new DataManager().DeleteData(activity);
                }

            }

            //视频广告加载回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // A new ad object comes with every load, so its interaction listener has to be
                // attached again each time.
                mttRewardVideoAd = ttRewardVideoAd;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    /***广告展示
                     */
                    @Override
                    public void onAdShow() {
                        // Each analytics event goes to both TalkingDataGA and TuttiData with the
                        // same name and a one-entry map naming the ad channel; the banner and
                        // full-screen listeners follow the same pattern.
                        Map<String, String> parameter = new HashMap<String, String>();
                        parameter.put("广告渠道", "穿山甲"); //String类型
                        TalkingDataGA.onEvent("激励-展示", parameter);
                        TuttiData.getInstance().event("激励-展示", parameter);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Map<String, String> parameter = new HashMap<String, String>();
                        parameter.put("广告渠道", "穿山甲"); //String类型
                        TalkingDataGA.onEvent("激励-点击", parameter);
                        TuttiData.getInstance().event("激励-点击", parameter);
                    }

                    /**
                     * 广告关闭回调
                     */
                    @Override
                    public void onAdClose() {
                    }


                    @Override
                    public void onVideoComplete() {
                        Map<String, String> parameter = new HashMap<String, String>();
                        parameter.put("广告渠道", "穿山甲"); //String类型
                        TalkingDataGA.onEvent("激励-完整播放", parameter);
                        TuttiData.getInstance().event("激励-完整播放", parameter);
                    }


                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "onVideoError");
                    }

                    @Override
                    public void onRewardVerify(boolean hasVerify, int rewardAmount, String rewardName) {
                        // The reward goes out only when hasVerify is true: Android callers get it
                        // through pListener, which setlistener must have set, and Unity callers
                        // get it through ADManager. An unverified reward only logs its name.
                        if (!ADManager.Unity_platform && hasVerify) {
                            Log.e(TAG, "CSJ_AdClose，向Android发送回调");
                            pListener.VideoAdsCallBack();
                        } else if (ADManager.Unity_platform && hasVerify) {
                            Log.e(TAG, "CSJ_AdClose，向unity发送回调");
                            ADManager.getInstance().callBcakUnity();
                        } else {
                            Log.d(TAG, "onRewardVerify==" + rewardName);
                        }
                        //本次展示结束后重新加载广告
                        loadVideo(activity, videoId, isVideoExpress);
                    }


                    @Override
                    public void onSkippedVideo() {

                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                // Readiness goes to the same side as the reward, pListener for Android and
                // ADManager.videoCanShow for Unity; onRewardVideoAdLoad itself reports nothing.
                if (!ADManager.Unity_platform){
                    Log.e(TAG, "CSJ_onVideoLoadSuccess，向Android发送回调");
                    pListener.VideoAdsLoadSuccess();//android
                }else {
                    Log.e(TAG, "CSJ_onVideoLoadSuccess，向Unity发送回调");
                    ADManager.getInstance().videoCanShow(); //unity
                }

            }
        });
    }


    /**
     * When not on the Unity platform, this must be called before any rewarded ad finishes loading,
     * because the cache and reward callbacks call pListener directly.
     */
    public void setlistener(SuperADPayListener superAdPayListener) {
        this.pListener = superAdPayListener;
    }

    /***
     *信息流广告
     *@param activity  用于获取内容View并添加banner
     * @param bannerId banner广告id
     */
    public void showBanner(final Activity activity, String bannerId) {
        if (bannerId != null) {
            Log.d(TAG, "showBanner");

            // Banners are attached under android.R.id.content, the same root addContentView adds
            // to, so removing from it takes down a banner added earlier.
            viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            viewGroup.removeView(BannerView);  //判断是否已经加载过banner，把之前的移除


            // A quarter of the display width in pixels, using integer division before the value
            // widens to float; a 1080 pixel wide display gives 270.
            float expressViewWidth = activity.getWindowManager().getDefaultDisplay().getWidth() / 4;
            float expressViewHeight = 0;//高度设置0为了使宽高比框框能自适应
            //调用 loadBannerExpressAd 生成banner广告
            AdSlot bannerAdSlot = new AdSlot.Builder()
                    .setCodeId(bannerId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .setImageAcceptedSize(640, 320)
                    .build();
            // The load only yields the ad object; the view is attached later, in onRenderSuccess,
            // once render completes.
            mTTAdNative.loadBannerExpressAd(bannerAdSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.d(TAG, "Banner onError" + code + message);

                    // Uses the root stored by the showBanner call that started this load, not a
                    // fresh lookup.
                    viewGroup.removeView(BannerView);//加载出错，删除之前加载好的view
                    if (code == 40006 && message.equals("广告位ID不合法") || code == 40016 && message.equals("SlotId和AppId匹配异常")) {
                        Log.d(TAG, "删除本地数据，重新获取参数");
                        new DataManager().DeleteData(activity);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                    // A null or empty result returns quietly, and no banner stays on screen
                    // because the old one was already removed at the start of showBanner.
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // Only the first ad is used, matching setAdCount(1); listeners are bound
                    // before render so that onRenderSuccess can place the view.
                    mTTAd = list.get(0);
                    bindAdListener(activity, mTTAd);
                    mTTAd.render();
                }
            });
        } else {
            Log.d(TAG, "Banner参数为空，无法播放");
        }
    }

    /**
     * Ties the banner's click and show analytics, its placement after render and its dislike
     * handling to the given activity.
     */
    private void bindAdListener(final Activity activity, TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Log.d(TAG, "广告被点击");
                Map<String, String> parameter = new HashMap<String, String>();
                parameter.put("广告渠道", "穿山甲"); //String类型
                TalkingDataGA.onEvent("横幅-点击", parameter);
                TuttiData.getInstance().event("横幅-点击", parameter);
            }

            @Override
            public void onAdShow(View view, int type) {
                Log.d(TAG, "广告展示");
                Map<String, String> parameter = new HashMap<String, String>();
                parameter.put("广告渠道", "穿山甲"); //String类型
                TalkingDataGA.onEvent("横幅-展示", parameter);
                TuttiData.getInstance().event("横幅-展示", parameter);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            //渲染成功回调
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The rendered view replaces BannerView, and this same view is detached first,
                // because adding a view that already has a parent throws an IllegalStateException.
                BannerView = view;
                ViewGroup vg = (ViewGroup) activity.findViewById(android.R.id.content);
                vg.removeView(BannerView);//重新加载广告之前应先移除之前的View
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Sized to its own content and pinned to the bottom centre with no margin.
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                params.bottomMargin = 0;
                activity.addContentView(BannerView, params);//横幅广告的位置
            }
        });
        // The dislike callback gets the same activity so it can detach the banner from that
        // activity's content root.
        bindDislike(activity, ad, false);
    }

    /***
     * 处理不喜欢回调：
     */
    private void bindDislike(final Activity activity, TTNativeExpressAd ad, boolean customStyle) {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Any dislike choice removes the banner, whatever position or value was picked;
                // cancelling leaves it on screen.
                ViewGroup vg = (ViewGroup) activity.findViewById(android.R.id.content);
                vg.removeView(BannerView);//出发close时，移除Banner
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Plays the cached full-screen ad and clears the field; with nothing cached it only starts a
     * load, so the caller has to call again later to show anything.
     */
    public void showIns(final Activity activity, String insId, Boolean isInsExpress) {
        if (insId != null) {
            if (mttFullVideoAd != null) {
                mttFullVideoAd.showFullScreenVideoAd(activity);
                mttFullVideoAd = null;
            } else {
                loadIns(activity, insId, isInsExpress);
                Log.d(TAG, "全屏广告未缓存好");
            }
        } else {
            Log.d(TAG, "全屏视频参数为空,无法播放");
        }
    }



    /**
     * Same slot layout as the rewarded video without the reward settings; the loaded ad is kept in
     * mttFullVideoAd for showIns.
     */
    private void loadIns(final Activity activity, final String insId, final Boolean isInsExpress) {
        Log.e(TAG, "CSJ_Ins londing 是否是模版渲染" + isInsExpress);
        AdSlot insAdSlot;
        if (isInsExpress)
            insAdSlot = new AdSlot.Builder()
                    .setCodeId(insId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500, 500)
                    .setOrientation(1)//设置广告的方向
                    .build();
        else insAdSlot = new AdSlot.Builder()
                .setCodeId(insId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)//设置广告的方向
                .build();
        mTTAdNative.loadFullScreenVideoAd(insAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Unlike the rewarded and banner loaders, this error path logs nothing unless the
                // code and message pair matches.
                if (code == 40006 && message.equals("广告位ID不合法") || code == 40016 && message.equals("SlotId和AppId匹配异常")) {
                    Log.d(TAG, "删除本地数据，重新获取参数");
                    new DataManager().DeleteData(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Caching is only logged; showIns checks mttFullVideoAd, which is set in
                // onFullScreenVideoAdLoad rather than here.
                Log.d(TAG, "全屏视频加载完成");
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mttFullVideoAd = ttFullScreenVideoAd;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "onAdShow");
                        Map<String, String> parameter = new HashMap<String, String>();
                        parameter.put("广告渠道", "穿山甲"); //String类型
                        TalkingDataGA.onEvent("全屏-展示", parameter);
                        TuttiData.getInstance().event("全屏-展示", parameter);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "onAdVideoBarClick");
                        Map<String, String> parameter = new HashMap<String, String>();
                        parameter.put("广告渠道", "穿山甲"); //String类型
                        TalkingDataGA.onEvent("全屏-点击", parameter);
                        TuttiData.getInstance().event("全屏-点击", parameter);
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "onAdClose");
                        // Closing starts the next load so that a later showIns finds an ad, then
                        // calls ADManager.reopenInsvideoLater.
                        loadIns(activity, insId, isInsExpress);
                        ADManager.reopenInsvideoLater();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "onVideoComplete");

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                });

            }
        });
    }

    /***播放激励视频广告，已缓存时直接展示，奖励回调后会重新申请加载激励广告；未缓存时开始加载
     *只有广告id不为空/null时才会继续执行
     @param activity  展示广告的activity
     @param videoId  激励视频广告id
     * @param isVideoExpress 是否是模版渲染广告
     */
    public void showVideo(final Activity activity, String videoId, Boolean isVideoExpress) {
        //广告id不为空/null时才会继续执行
        if (videoId != null) {
            // The field is cleared after showing so the same ad object is not played twice; the
            // next one comes from the reload in onRewardVerify.
            if (mttRewardVideoAd != null) {
                mttRewardVideoAd.showRewardVideoAd(activity);
                mttRewardVideoAd = null;
            } else {
                // With nothing cached this only starts a load; readiness is reported later through
                // VideoAdsLoadSuccess or videoCanShow, and the caller must call showVideo again.
                loadVideo(activity, videoId, isVideoExpress);
                Log.d(TAG, "视频广告未缓存好");
            }
        } else {
            Log.d(TAG, "激励视频参数为空，无法播放");
        }
    }

}
