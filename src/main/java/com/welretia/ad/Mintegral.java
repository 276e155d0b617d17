/*
 * Sets up the Mintegral network and keeps one rewarded and one interstitial ad object.
 * InitMintegral builds each object from its id and starts its first load. Each ad loads itself
 * again after it closes, so the next play can find it ready. All four play methods go through
 * play, which shows a ready ad and otherwise starts a load and shows nothing. On the Android path,
 * setlistener has to be called before the first video load or reward, because pListener is used
 * there with no null check.
 */
package com.welretia.ad;

import android.app.Activity;
import android.util.Log;

import com.welretia.stubs.MintegralNetwork;
import com.welretia.tuttidata.api.TuttiData;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

/***渠道：Mintegral
 * Rewarded video and interstitial on the Mintegral network (a stand-in, see MintegralNetwork).
 * It has no banner. Rewards and load success go to Unity or to the Android listener, chosen by
 * ADManager.Unity_platform, as in CSJ and GDT.
 */
public class Mintegral {
    private static final String TAG = "ADManager";
    /**
     * Gets video load success and rewards only while ADManager.Unity_platform is false.
     */
    private SuperADPayListener pListener;
    /**
     * Stays null before InitMintegral runs, or when it gets a null videoId; play then only logs.
     */
    private MintegralNetwork video;
    /**
     * Stays null before InitMintegral runs, or when it gets a null insId.
     */
    private MintegralNetwork ins;

    public void setlistener(SuperADPayListener superAdPayListener) {
        this.pListener = superAdPayListener;
    }

    /**
     * Each event goes to both TalkingDataGA and TuttiData with one parameter, 广告渠道 = Mintegral.
     */
    private static void event(String name) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("广告渠道", "Mintegral");
        TalkingDataGA.onEvent(name, parameter);
        TuttiData.getInstance().event(name, parameter);
    }

    public void InitMintegral(Activity activity, String appId, String appKey, String insId, String videoId) {
        Log.d(TAG, "Mintegral初始化");
        MintegralNetwork.init(activity, appId, appKey);
        // A null id skips that ad type; its play calls then only log.
        if (videoId != null) {
            video = new MintegralNetwork(videoId, new MintegralNetwork.Listener() {
                public void onLoaded() {
                    if (!ADManager.Unity_platform) {
                        Log.e(TAG, "Mintegral_onVideoLoadSuccess，向Android发送回调");
                        pListener.VideoAdsLoadSuccess();
                    } else {
                        Log.e(TAG, "Mintegral_onVideoLoadSuccess，向Unity发送回调");
                        ADManager.getInstance().videoCanShow();
                    }
                }

                public void onShow() {
                    event("激励-展示");
                }

                public void onReward() {
                    event("激励-完整播放");
                    if (!ADManager.Unity_platform) {
                        pListener.VideoAdsCallBack();
                    } else {
                        ADManager.getInstance().callBcakUnity();
                    }
                }

                public void onClose() {
                    //本次展示结束后重新加载广告
                    video.load();
                }

                public void onError(String message) {
                    Log.d(TAG, "Mintegral激励视频onError" + message);
                }
            });
            video.load();
        }
        if (insId != null) {
            ins = new MintegralNetwork(insId, new MintegralNetwork.Listener() {
                public void onLoaded() {
                    Log.d(TAG, "Mintegral插屏加载完成");
                }

                public void onShow() {
                    event("插屏-展示");
                }

                // An interstitial pays no reward, so nothing happens here.
                public void onReward() {
                }

                // The interstitial starts its next load first and then hands over to
                // ADManager.reopenInsvideoLater.
                public void onClose() {
                    ins.load();
                    ADManager.reopenInsvideoLater();
                }

                public void onError(String message) {
                    Log.d(TAG, "Mintegral插屏onError" + message);
                }
            });
            ins.load();
        }
    }

    /**
     * There are three cases. With no ad object, play only logs. A ready ad is shown. Otherwise
     * play starts a load and returns without showing anything, so the caller has to call again
     * once the ad has loaded.
     */
    private static void play(MintegralNetwork ad, String name) {
        if (ad == null) {
            Log.d(TAG, name + "参数为空，无法播放");
        } else if (ad.isReady()) {
            ad.show();
        } else {
            ad.load();
            Log.d(TAG, name + "未缓存好");
        }
    }

    /** Rewarded video for the Unity game (video). */
    public void playvideo(Activity activity) {
        play(video, "激励视频");
    }

    /** Rewarded video for an Android host (videoAds). */
    public void playAndroidplatformVideo(Activity activity) {
        play(video, "激励视频");
    }

    /**
     * The Unity and Android interstitial calls take the same path through play.
     */
    public void playInsVideo(Activity activity) {
        play(ins, "插屏");
    }

    public void playInsAndroidplatformVideo(Activity activity) {
        play(ins, "插屏");
    }
}
