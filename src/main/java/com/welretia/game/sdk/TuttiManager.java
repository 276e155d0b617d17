/*
 * Process-wide singleton that starts the ad SDK and hands ad display work to the main thread.
 * initAds checks its input, signs a request with an MD5 over salt, appId, userId and a seconds
 * timestamp, resolves a channel code from WelretiaSDK or the APK's channel entry, and runs
 * MatchRunnable on a new thread. Its AdsInitCallback sets adsInitialized, which init requires
 * before it sends a similarly signed LookupTask carrying orientation and adType. The public static
 * Boolean flags are state shared with the runnables and callbacks. The show and play methods post
 * their tasks through runOnMainThread.
 */
package com.welretia.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welretia.game.sdk.constants.AvailableInfo;
import com.welretia.game.sdk.constants.LookupInfo;
import com.welretia.game.sdk.constants.MatchInfo;
import com.welretia.game.sdk.util.MathUtil;
import com.welretia.game.sdk.util.StringUtil;
import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.OnAdsInitListener;
import com.welretia.sdk.OnTuInitListener;

import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class TuttiManager {
    /**
     * Handed out as is by getAvailableInfos, so every caller sees and can change this same
     * LinkedList.
     */
    public static List<AvailableInfo> availableInfos;
    public static Boolean splashShown;
    public static Boolean interstitialShown;
    public static Boolean bannerShown;
    /**
     * Written by MatchRunnable: TRUE when the match reply's hasAds is "1", FALSE when it is "2".
     */
    public static Boolean hasAds;
    /**
     * Set to TRUE by AdsInitCallback on either success and to FALSE on failure; init refuses to
     * run while it is FALSE.
     */
    public static Boolean adsInitialized;
    public static Boolean adsLoaded;
    public static Boolean rewardVideoShown;
    /** Continuous mode of the last lookup; with it, eidos1 finishes on every second close. */
    public static Boolean continuous;
    public static Boolean closedOnce;
    public static Boolean useSecondAd;
    private Context context;
    /**
     * Stored by init, initAds and each show method; runOnMainThread uses it only when mainHandler
     * is null.
     */
    private Activity activity;
    private String adType;
    static {
        // Every flag starts non-null because init unboxes adsInitialized with !, which would throw
        // on null.
        availableInfos = new LinkedList();

        splashShown = Boolean.FALSE;
        interstitialShown = Boolean.FALSE;
        bannerShown = Boolean.FALSE;

        hasAds = Boolean.FALSE;
        adsInitialized = Boolean.FALSE;

        adsLoaded = Boolean.FALSE;
        rewardVideoShown = Boolean.FALSE;
        continuous = Boolean.FALSE;
        closedOnce = Boolean.FALSE;
        useSecondAd = Boolean.FALSE;
    }

    private TuttiManager() {
        // Built on the main looper, so tasks posted through runOnMainThread run on the UI thread
        // whichever thread made the call.
        this.mainHandler = new Handler(Looper.getMainLooper());
        String version = "2.0.1013";
        System.out.println("Version: " + version);
    }

    public static TuttiManager getInstance() {
        // The holder class is loaded on first use, so the singleton is created lazily and once,
        // with the JVM's class initialization guarding concurrent first calls.
        return TuttiManager.InstanceHolder.instance;
    }

    private Handler mainHandler;

    // Reads the channel name from a "META-INF/channel_<name>" entry inside the APK
    private static String getChannel(Context context) {
        // sourceDir is the path of the installed APK, which is opened here as a zip.
        String apkPath = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        String channel = "";
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();

            // Stops at the first entry with the prefix in the zip's entry order, so an APK with
            // several channel entries yields only one of them.
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/channel_")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Everything after the first underscore is kept. For "META-INF/channel_ab_c", split[0] is
        // "META-INF/channel" (16 chars), so substring(17) gives "ab_c". With no entry the channel
        // is "", split yields one part, and "WelreTia" is returned.
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            channel = channel.substring(split[0].length() + 1);
        } else {
            channel = "WelreTia";
        }
        return channel;
    }

    /**
     * Posting is asynchronous, so the action runs after this returns. With neither a handler nor
     * an activity, the action is dropped after a console message.
     */
    private void runOnMainThread(Runnable action) {
        if (this.mainHandler != null) {
            this.mainHandler.post(action);
        } else if (this.activity != null) {
            this.activity.runOnUiThread(action);
        } else {
            System.out.println("runOnMainThread 出错，mainThreadHandler和context均为null!");
        }

    }

    public static List<AvailableInfo> getAvailableInfos() {
        return availableInfos;
    }

    private void setUserId(SdkMarker sdkMarker) {
        this.runOnMainThread(new SetUserIdRunnable(this, sdkMarker));
    }

    /**
     * Sends the signed lookup request on a new thread. It must follow a successful initAds; before
     * that it fails at once with an empty message.
     */
    public final void init(Context context, Activity activity, String appId, String userId, String adType, OnTuInitListener listener) {
        if (!adsInitialized) {
            listener.onFailed("");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TuttiLogger.d("system version not support !");
            listener.onFailed("system version not support !");
        } else if (context != null && !StringUtil.isEmpty(appId)) {
            this.context = context;
            this.activity = activity;
            this.adType = adType;
            // Failures from here on go through InitFailureFlagListener and so set TuttiManager2.adFailed.
            // The earlier rejections call the caller's listener directly and leave that flag as it
            // is.
            InitFailureFlagListener wrapper = new InitFailureFlagListener(this, listener);
            // Any orientation but portrait, including undefined, is sent as "horizontal".
            String orientation = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? "vertical" : "horizontal";

            if (StringUtil.isEmpty(appId)) {
                Log.e("AdSdk_a", "错误码：401");
                TuttiLogger.d("TuttiManager", "appId为空，请填写正确appId");
                wrapper.onFailed("appId为空，请填写正确appId");
            } else if (StringUtil.isEmpty(userId)) {
                Log.e("AdSdk_a", "错误码：401");
                TuttiLogger.d("TuttiManager", "userId为空，请填写正确userId");
                wrapper.onFailed("userId为空，请填写正确userId");
            }  else if (StringUtil.isEmpty(orientation)) {
                Log.e("AdSdk_a", "错误码：401");
                TuttiLogger.d("TuttiManager", "orientation为空，请填写正确orientation");
                wrapper.onFailed("orientation为空，请填写正确orientation");
            } else if (StringUtil.isEmpty(adType)) {
                Log.e("AdSdk_a", "错误码：401");
                TuttiLogger.d("TuttiManager", "adType为空，请填写正确adType");
                wrapper.onFailed("adType为空，请填写正确adType");
            } else {
                // Seconds since the epoch, truncated: 12345678 ms gives "12345".
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
                String salt = "YOUR_SIGN_SALT";
                // The sign is the MD5 of salt, appId, userId and timestamp joined in that order,
                // so any change to the order or the content changes the sign.
                String sign = MathUtil.md5(salt + appId + userId + timeStamp);
                new LookupInfo();
                // LookupInfo is built by writing the fields into a Parcel with toParcel and
                // reading that Parcel back through CREATOR.
                LookupInfo lookupInfo = LookupInfo.CREATOR.createFromParcel(LookupInfo.toParcel(appId, userId, orientation, adType, timeStamp, sign));
                (new Thread(new LookupTask(this, lookupInfo, wrapper))).start();
            }
        } else {
            TuttiLogger.d("context and appid should never be null while init");
            listener.onFailed("context and appid should never be null while init");
        }

    }

    /**
     * Unlike init, initAds has no adsInitialized gate and is the call that sets it, through
     * AdsInitCallback. debug switches TuttiLogger output for the whole process, and showNow
     * becomes the callback's autoShow.
     */
    public final void initAds(Context context, Activity activity, String appId, String userId, boolean debug, boolean showNow, OnAdsInitListener listener) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            TuttiLogger.d("system version not support !");
            listener.onFailed("system version not support !");
        } else if (context != null && !StringUtil.isEmpty(appId)) {
            this.context = context;
            this.activity = activity;
            this.adType = adType;
            TuttiLogger.isDebug = debug;
            AdsInitCallback wrapper = new AdsInitCallback(this, showNow, listener);
            if (StringUtil.isEmpty(appId)) {
                Log.e("AdSdk_a", "错误码：401");
                TuttiLogger.d("TuttiManager", "appId为空，请填写正确appId");
                wrapper.onFailed("appId为空，请填写正确appId");
            } else if (StringUtil.isEmpty(userId)) {
                Log.e("AdSdk_a", "错误码：401");
                TuttiLogger.d("TuttiManager", "userId为空，请填写正确userId");
                wrapper.onFailed("userId为空，请填写正确userId");
            }  else {

                // Signed the same way as in init, but MatchInfo carries a channel code in place of
                // orientation and adType.
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
                String salt = "YOUR_SIGN_SALT";
                String sign = MathUtil.md5(salt + appId + userId + timeStamp);
                new MatchInfo();
                // Only codes 999 and 21 are refined from the APK's channel entry. Any other code
                // from WelretiaSDK is sent unchanged.
                String channelInt = String.valueOf(WelretiaSDK.getInstance().getCurrChannel());
                // For example, code 999 with the APK entry "META-INF/channel_Vivo" gives "2". With
                // no such entry, getChannel returns "WelreTia", which gives "0".
                if (channelInt.equals("999") || channelInt.equals("21")) {
                    // getChannel opens the APK on each call and never returns null, so this string
                    // switch cannot throw on a null key.
                    switch (getChannel(this.context)) {
                        case "WelreTia":
                            channelInt = "0";
                            break;
                        case "m4399 Game":
                            channelInt = "1";
                            break;
                        case "Vivo":
                            channelInt = "2";
                            break;
                        case "Oppo":
                            channelInt = "3";
                            break;
                        case "XiaoMi":
                            channelInt = "4";
                            break;
                        case "Tencent MyApp":
                            channelInt = "5";
                            break;
                        case "Meizu":
                            channelInt = "6";
                            break;
                        case "Qihoo 360":
                            channelInt = "7";
                            break;
                        case "UC":
                            channelInt = "8";
                            break;
                        case "TapTap":
                            channelInt = "9";
                            break;
                        case "m4399":
                            channelInt = "10";
                            break;
                        case "Baidu Mobile Assistant":
                            channelInt = "11";
                            break;
                        case "Huawei":
                            channelInt = "12";
                            break;
                        case "XiaoMi NT":
                            channelInt = "13";
                            break;
                        case "Baidu Duoku":
                            channelInt = "14";
                            break;
                        case "China Mobile - Migu":
                            channelInt = "15";
                            break;
                        case "Lenovo":
                            channelInt = "16";
                            break;
                        case "AppStore":
                            channelInt = "17";
                            break;
                        case "Huluxia":
                            channelInt = "18";
                            break;
                        case "Wandoujia":
                            channelInt = "19";
                            break;
                        case "TikTok":
                            channelInt = "20";
                            break;
                        case "RSPP":
                            channelInt = "21";
                            break;
                        case "Gionee":
                            channelInt = "22";
                            break;
                        case "Bibi":
                            channelInt = "23";
                            break;
                        case "Liqu":
                            channelInt = "24";
                            break;
                        case "TUTTi Club":
                            channelInt = "25";
                            break;
                        case "CaiJi Game":
                            channelInt = "26";
                            break;
                        case "233 Game":
                            channelInt = "233";
                            break;
                        case "TopOn":
                            channelInt = "999";
                            break;
                        default:
                            channelInt = "-1";
                            break;
                    }
                }
                // A channel name absent from the table is sent as the name itself: with code 21
                // and the entry "META-INF/channel_Foo", channelInt becomes "Foo".
                if (channelInt.equals("-1")) {
                    channelInt = getChannel(this.context);
                }
                // MatchInfo is built through a Parcel in the same way as LookupInfo in init.
                MatchInfo matchInfo = MatchInfo.CREATOR.createFromParcel(
                        MatchInfo.toParcel(appId, userId, timeStamp, sign, channelInt)
                        );

                // The match request runs on a worker thread. wrapper callbacks fire on that
                // thread, not the UI thread.
                new Thread(new MatchRunnable(this, matchInfo, wrapper)).start();
            }
        } else {
            TuttiLogger.d("context and appid should never be null while init");
            listener.onFailed("context and appid should never be null while init");
        }

    }

    /**
     * The toast is posted rather than shown here, so callers on any thread can use it.
     */
    final void showToast(Context context, String message) {
        this.runOnMainThread(new ToastRunnable(this, context, message));
    }

    /**
     * Each show method records the activity before posting, so runOnMainThread can fall back on
     * it; the posted task runs later, after the call returns.
     */
    final void showSplash(String url, Activity activity) {
        this.activity = activity;
        this.runOnMainThread(new AdShowTask(this, url, activity));
    }

    /**
     * The upload is posted to the main thread, so TuttiData.ads runs there after this method
     * returns.
     */
    final void uploadAds(String adType, String event, String cpId, int revenue) {
        this.runOnMainThread(new AdsRunnable(this, adType, event, cpId, revenue));
    }

    /**
     * The play methods post their task without touching the stored activity; only the show methods
     * update it.
     */
    final void playSplash() {
        this.runOnMainThread(new AdReleaseTask(this));
    }

    final void showInterstitial(String url, Activity activity) {
        this.activity = activity;
        this.runOnMainThread(new AdShowFlagTask(this, url, activity));
    }

    final void playInterstitial() {
        this.runOnMainThread(new AdStopTask(this));
    }

    final void showRewardVideo(String url, Activity activity) {
        this.activity = activity;
        this.runOnMainThread(new ShowAdRunnable(this, url, activity));
    }

    /**
     * Posts PreloadRunnable, which calls Eidos3Manager.preload().
     */
    final void playRewardVideo() {
        this.runOnMainThread(new PreloadRunnable(this));
    }

    private static class InstanceHolder {
        private static TuttiManager instance = new TuttiManager();

        private InstanceHolder() {
        }
    }
}
