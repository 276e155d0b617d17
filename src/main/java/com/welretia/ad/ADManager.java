/*
 * Runs a game's ads, analytics and push services. At app start it reads the sales channel from an
 * APK entry and starts GetParameters.GetMessage, and the message passed to CallBackMessage picks
 * one ad network (switchAD 0, 1 or 2), creates its wrapper and sets Init_Yet. The game's init
 * (native listener) or initWithUnity call then starts push and the chosen network; it is deferred
 * through Auto_Init when parameters have not arrived, or retried while no network was picked.
 * Video, interstitial and banner calls dispatch on switchAD, and a remote switch reply can move
 * switchAD to 4 and hide the ad button. Almost all state lives in static fields, and in test mode
 * each init and show call opens a demo dialog instead.
 */
package com.welretia.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.welretia.getparameters.WelretiaHttp;
import com.welretia.sdk.moregame.ATPUSH;
import com.welretia.sdk.moregame.callback.InitCallback;
import com.welretia.sdk.moregame.callback.MoregameCallback;
import com.welretia.sdk.moregame.callback.NotificationCallback;
import com.welretia.tuttidata.api.TuttiData;
import com.welretia.tuttidata.constant.AccountType;
import com.welretia.tuttidata.util.DeviceIdGenerator;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance. Most fields are static, so every caller
 * shares one set of flags and ids whichever reference it holds.
 */
public class ADManager {

    public static final String TAG = "ADManager";
    /**
     * Holds the last parameter message parsed in CallBackMessage. It is used only to test which
     * keys are present; the values themselves are read through WelretiaHttp.ParseJson.
     */
    static JSONObject jsonObject = null;
    /**
     * Created in getParameters. CallBackMessage calls GetSwitch on it, so applicationOnCreate must
     * have run before a message with switch keys arrives.
     */
    GetParameters Getparameters;
    static String U_APPID;
    static String T_APPID;
    /**
     * TUTTi_APPID and TUTTi_ScrKey are both filled in initData, and that service starts only when
     * both are non-null.
     */
    static String TUTTi_APPID;
    static String TUTTi_ScrKey;
    /**
     * Set by getParameters from the APK. It is the prefix of the channel-specific parameter keys
     * and is also passed to the analytics SDKs and to push.
     */
    static String channel;
    /**
     * Only the wrapper for the network chosen in CallBackMessage is created, and only that one is
     * used: each case of the switchAD dispatch touches just its own wrapper.
     */
    CSJ Csj;
    GDT Gdt;
    /**
     * m_Activity and m_listener keep the arguments of an init that arrived too early, so
     * check_Init or the test-mode path in CallBackMessage can replay it later.
     */
    Activity m_Activity;
    Mintegral mintegral;
    SuperADPayListener m_listener;
    private SharedPreferences preferences;
    /**
     * Filled by getPermission during applicationOnCreate.
     */
    private static TTAdManager ttAdManager;//穿山甲初始化
    static String appid = null;
    static String objname = "";
    /**
     * Selects the dispatch branch everywhere: 0 CSJ, 1 Mintegral, 2 GDT, 3 network error, 4 ads
     * switched off. The starting 888 matches no case, so before any parameters arrive the default
     * branch shows the missing-parameter toast.
     */
    static int switchAD = 888;
    /**
     * Starts true and only init sets it to false, so callbacks go to Unity until the native init
     * entry is used.
     */
    static Boolean Unity_platform = true;
    /**
     * The min_, csj_ and gdt_ ids are set only by CallBackMessage, from whichever key group it
     * matched, and are passed to the wrappers on init and show.
     */
    static String min_appid = null;
    static String min_insid = null;
    static String min_videoid = null;
    static String csj_appid = null;
    static String csj_insid = null;
    static String csj_videoid = null;
    static String csj_bannerid = null;
    //False插屏视频代码模版渲染
    static boolean csj_ins_Express = true;
    //False激励视频代码模版渲染
    static boolean csj_video_Express = true;
    static String gdt_appid = null;
    static String gdt_videoid = null;
    static String gdt_bannerid = null;
    static String gdt_insid = null;
    /**
     * Set only when the server reports no package for the default channel. From then on each init
     * and show call opens a demo dialog instead of a real ad.
     */
    static Boolean TEST_MODE = false;
    /**
     * Set by check_Init once a JSON parameter message has been handled. It is not set after the
     * test-mode or network-error replies.
     */
    static Boolean Init_Yet = false;
    /**
     * Marks that init or initWithUnity was called before parameters arrived, so check_Init or the
     * test-mode path must call it again.
     */
    static Boolean Auto_Init = false;
    /**
     * isCSJAD, isGDTAD and isMetAD are set by the matching *_config method. init uses them to tell
     * whether any network was picked, and the show calls accept any of them as a sign that
     * parameters are ready.
     */
    static Boolean isCSJAD = false;
    static Boolean isGDTAD = false;
    static Boolean isMetAD = false;
    /**
     * True once a switch key group was matched and GetSwitch was started. init clears it on its
     * first ready pass, so the switch decision is applied once.
     */
    static Boolean CheckSwitch = false;
    /**
     * Set by CallBackSwitchMessage when the remote status is "0". If it arrives before init, init
     * hides the ad button at once.
     */
    static Boolean SwitchGet = false;
    /**
     * Set by init when the switch reply has not yet said "off". CallBackSwitchMessage then hides
     * the button itself when the reply arrives later.
     */
    static Boolean autoSwitch = false;
    /**
     * Set after the network dispatch in init or initWithUnity. Every show call requires it.
     */
    static Boolean InitSuccess = false;
    /**
     * True only after ATPush init reported result code 1. showGameinfo shows the more-games page
     * only then.
     */
    static Boolean atPushinit=false;
    /**
     * One retry counter shared by init and initWithUnity and never reset in this class, so the two
     * entries together get at most three retries.
     */
    static int init_loop = 0;//初始化次数标记
    /**
     * Interval gate for Insvideo: true while an interstitial was requested and the 33333 ms reopen
     * delay has not yet run.
     */
    public static Boolean insTagone = false;

    /**
     * Holder idiom: the JVM creates sInstance when this nested class is first loaded, on the first
     * getInstance call. Class initialisation makes that creation happen only once even across
     * threads.
     */
    private static class ADManagerHolder {
        private final static ADManager sInstance = new ADManager();
    }

    public static ADManager getInstance() {
        return ADManagerHolder.sInstance;
    }

    //获取参数+设置广告配置
    private void CSJ_config(Context context) {
        // Creates the CSJ wrapper and selects code 0. CallBackMessage calls this before reading
        // the ids, and before Csj.InitSDK, which needs the wrapper to exist.
        Csj = new CSJ();
        switchAD = 0;
        isCSJAD = true;
        Log.d(TAG, "设置为CSJ广告");
    }

    private void GDT_config(Context context) {
        // Creates the GDT wrapper and selects code 2 for every later dispatch.
        Gdt = new GDT();
        switchAD = 2;
        isGDTAD = true;
        Log.d(TAG, "设置为GDT广告");
    }

    private void Mintegral_config(Context context) {
        // Creates the Mintegral wrapper and selects code 1. Unlike the other two networks, no SDK
        // setup happens here or in CallBackMessage; it happens later in init via InitMintegral.
        mintegral = new Mintegral();
        switchAD = 1;
        isMetAD = true;
        Log.d(TAG, "设置为Mintegral广告");
    }

    //穿山甲获取广告管理器
    protected void getPermission(Context context) {
        // Fetches the TTAdSdk ad manager and keeps it in the static ttAdManager.
        // applicationOnCreate calls this first.
        ttAdManager = TTAdSdk.getAdManager();
    }

    public static String getChannelFromMeta(Context context) {
        // Stays empty if the APK cannot be read or has no matching entry, which leads to the
        // fallback below.
        String channel = "";
        // sourceDir is the path of the installed APK, which is opened as a zip archive to look for
        // the channel marker entry.
        String APKPath = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(APKPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Only the first entry whose name starts with this prefix counts; any later ones
                // are ignored because of the break.
                if (entryName.startsWith("META-INF/channel_")) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // On a read failure the exception is only printed, and the method goes on with the
            // empty channel.
            e.printStackTrace();
        } finally {
            // The archive is closed in finally so it is released on both the success and the
            // exception path.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // For "META-INF/channel_abc" this gives ["META-INF/channel", "abc"].
        String[] split = channel.split("_");
        //if字符串为空；else读取渠道
        assert split != null;
        // With no matching entry the channel stays empty and splits into one part. A name ending
        // in "channel_" also gives one part, because split drops trailing empty strings. Both fall
        // back to "WelreTia", the only channel for which a missing package switches to test mode.
        if (split.length >= 2) {
            // Drops the prefix and its first underscore. For "META-INF/channel_abc" split[0] has
            // 16 characters, substring(17) gives "abc", and "META-INF/channel_a_b" keeps "a_b",
            // underscores included.
            channel = channel.substring(split[0].length() + 1);
        } else {
            channel = "WelreTia";
        }
        return channel;
    }

    //参数对接
    private void getParameters(Context context) {
        // The channel is set before GetMessage starts, because CallBackMessage builds its key
        // names and its test-mode check from it.
        channel = getChannelFromMeta(context);
        Getparameters = new GetParameters();
        Getparameters.GetMessage(context);
        // Opens the "privateStatement" preferences file in private mode and keeps the handle in
        // this instance.
        preferences = context.getSharedPreferences("privateStatement", Context.MODE_PRIVATE);
    }

    //Talkingdata+umeng初始化
    private void initData(Context context) {

        //初始化Talkingdata
        Log.d(TAG, "当前渠道为==" + channel);
        // TalkingData starts only when the parameters hold T_APPID; otherwise only an error is
        // logged.
        T_APPID = WelretiaHttp.getInstance().ParseJson("T_APPID");
        if (T_APPID != null) {
            TalkingDataGA.init(context, T_APPID, channel);
            // The account id is TalkingData's own device id, or ANDROID_ID when that is null. It
            // is registered as an anonymous account.
            String id = TalkingDataGA.getDeviceId(context);
            if (id == null) {
                id = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            TDGAAccount.setAccount(id).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
        } else {
            Log.e(TAG, "TalkingData参数为空，无法初始化");
        }
        //初始化友盟
        U_APPID = WelretiaHttp.getInstance().ParseJson("U_APPID");
        // Umeng starts with logging off and automatic page collection, tagged with the same
        // channel as TalkingData.
        if (U_APPID != null) {
            UMConfigure.setLogEnabled(false);
            UMConfigure.init(context, U_APPID, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
            Log.d(TAG,"友盟设置为自动提交数据");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        } else {
            Log.e(TAG, "Umeng参数为空，无法初始化");
        }
        //初始化拓元
        TUTTi_APPID = WelretiaHttp.getInstance().ParseJson("TUTTi_APPID");
        TUTTi_ScrKey = WelretiaHttp.getInstance().ParseJson("TUTTi_ScrKey");
        // The cast needs the context to be an Application, otherwise a ClassCastException is
        // thrown. The user is then logged in with the generated device id and account type
        // "registered".
        if (TUTTi_APPID != null && TUTTi_ScrKey != null) {
            TuttiData.getInstance().init((Application) context, TUTTi_APPID, TUTTi_ScrKey, channel);
            TuttiData.getInstance().login(DeviceIdGenerator.getDeviceID(context), AccountType.REGISTERED.name().toLowerCase());
        } else
            Log.e(TAG, "TUTTi参数为空，无法初始化");

    }

    //检查初始化标记，自动初始化
    private void check_Init(Context context) {
        // Set before the replay so the replayed init or initWithUnity takes its ready path instead
        // of deferring again.
        Init_Yet = true;
        Log.d(TAG, "检查初始化Auto_Init:" + Auto_Init);
        // Replays an init that came too early, with the stored m_Activity. Unity_platform decides
        // which entry is replayed.
        if (Auto_Init) {
            if (Unity_platform) {
                Log.d(TAG, "Unity-自动初始化");
                initWithUnity(m_Activity);
            } else {
                Log.d(TAG, "Android-自动初始化");
                init(m_Activity, m_listener);
            }
        }
    }

    /**
     * Maps the current orientation to the code ATPush expects: landscape gives 2, portrait gives
     * 1.
     */
    private static int orientationCode(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                //横屏
                return 2;
            case Configuration.ORIENTATION_PORTRAIT:
                //竖屏
                return 1;
            // Undefined or other orientations are treated like portrait and give 1.
            default:
                return 1;
        }
    }

    /*----------------------------------ATPush----------------------------------*/
    private void initATPush(Activity activity, String channel) {
        // One map is shared by all notification events; each event logs the same single pair.
        final Map<String, String> map = new HashMap<>();
        map.put("推送功能", "消息通知");
        // Called on every ready pass of init or initWithUnity, retry passes included. It passes
        // the orientation code, channel and package name.
        ATPUSH.getInstance().init(activity, orientationCode(activity), channel, activity.getPackageName(), new InitCallback() {
            @Override
            public void onSuccess(int resultCode) {
                Log.d("WelretiaPush", "resultCode: " + resultCode);
                // Only result code 1 enables showGameinfo; other codes still reach onSuccess but
                // leave atPushinit as it was.
                if (resultCode == 1) {
                    atPushinit=true;
                }
                // Posts through a Handler on the calling thread's looper; 3000 ms later the
                // notification callbacks are registered and a notification is shown, whatever the
                // result code was.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        /*---------------------------消息推送---------------------------*/
                        ATPUSH.getInstance().setNotificationCallback(new NotificationCallback() {
                            @Override
                            public void onNotifyShow() {
                                // Each notification show is reported to both TalkingData and
                                // TuttiData with the shared map.
                                TalkingDataGA.onEvent("通知-展示", map);
                                TuttiData.getInstance().event("通知-展示", map);
                            }

                            @Override
                            public void onNotifyClose() {
                            }

                            @Override
                            public void onNotifyClick() {
                                // Clicks are reported to both analytics services in the same way
                                // as shows.
                                TalkingDataGA.onEvent("通知-点击", map);
                                TuttiData.getInstance().event("通知-点击", map);
                            }

                            @Override
                            public void onNotifyError(int errorCode) {
                            }
                        });
                        // Runs right after the callbacks are set, so the first show is already
                        // reported.
                        ATPUSH.getInstance().showNotification();

                    }
                }, 3000);
            }

            @Override
            public void onFailer(String message) {
                Log.e(TAG, "Notification error:" + message);
                // Disables showGameinfo after a failed push init.
                atPushinit=false;
            }
        });
    }

    /*--------------------------------END AT PUSH--------------------------------*/
    //游戏进入的注册功能
    public void applicationOnCreate(Context context) {
        // getPermission runs first, then getParameters, which sets the channel and starts
        // GetMessage. Both must precede any parameter message.
        getPermission(context);
        getParameters(context);
    }

    //sdk初始化
    public void init(final Activity activity, final SuperADPayListener listener) {
        // The whole init runs on the UI thread. Its Toast and its retry Handler need that thread's
        // looper.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // Marks the native platform, so later switch, demo and video callbacks go to the
                // listener instead of Unity.
                Unity_platform = false;
                if (!TEST_MODE) {
                    Log.d(TAG, "Init_Yet:" + Init_Yet + "isCSJAD:" + isCSJAD + "isGDTAD:" + isGDTAD + "isMetAD:" + isMetAD);
                    if (Init_Yet) {
                        // Push starts before the ad network and is not guarded; a retry pass
                        // starts it again.
                        initATPush(activity, channel);
                        // The switch result is applied once. If the reply already said "off", the
                        // button is hidden now; otherwise the listener is kept and autoSwitch lets
                        // CallBackSwitchMessage hide it later.
                        if (CheckSwitch) {
                            CheckSwitch = false;
                            if (SwitchGet) {
                                listener.DisableADButton();
                            } else {
                                Log.d(TAG, "不进行广告隐藏");
                                m_listener = listener;
                                autoSwitch = true;
                            }
                        } else {
                            Log.d(TAG, "检查广告开关失败");
                        }
                        // Any set network flag means CallBackMessage picked a network. Otherwise
                        // the parameters held no usable keys and the init is retried.
                        if (isCSJAD || isGDTAD || isMetAD) {
                            //广告初始化
                            switch (switchAD) {
                                case 0:
                                    Log.d(TAG, "开始初始化CSJ广告");
                                    Csj.setlistener(listener);
                                    Csj.init(activity, csj_videoid, csj_insid, csj_video_Express, csj_ins_Express);
                                    break;
                                case 1:
                                    Log.d(TAG, "开始初始化Mintegral");
                                    mintegral.setlistener(listener);
                                    mintegral.InitMintegral(activity, min_appid, "YOUR_MINTEGRAL_APP_KEY", min_insid, min_videoid);
                                    break;
                                case 2:
                                    Log.d(TAG, "开始初始化GDT");
                                    Gdt.setlistener(listener);
                                    Gdt.init(activity, gdt_videoid, gdt_insid);
                                    break;
                                case 3:
                                    Log.e(TAG, "网络连接失败");
                                    break;
                                case 4:
                                    Log.d(TAG, "广告已关闭");
                                    break;
                                default:
                                    // Reached with switchAD still at 888, when no network code was
                                    // ever set.
                                    Toast.makeText(activity, "没有检测到相关参数，请检查后台配置", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            // Set after any dispatch branch, codes 3, 4 and the default included.
                            // After a switch-off reply the show calls still run but only log.
                            InitSuccess = true;

                        } else {
                            //未正确返回参数中断，循环读取获取成功终止循环
                            Log.d(TAG, "不是csj广告,不是gdt广告，不是met广告");
                            // Example: the first failing pass raises init_loop from 0 to 1 and
                            // retries after 3333 ms. Three retries mean four passes in all, and
                            // then only "too many attempts" is logged.
                            if (init_loop < 3) {
                                init_loop++;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        Log.d(TAG, "init_loop" + init_loop);
                                        init(activity, listener);
                                    }
                                }, 3333);
                            } else {
                                Log.d(TAG, "初始化次数过多");
                            }
                        }
                    } else {
                        Log.d(TAG, "参数还未获取完毕，不能进行初始化Init_Yet" + Init_Yet);
                        // Parameters have not arrived. The arguments are stored and Auto_Init is
                        // set, so check_Init repeats this call once a parameter message has been
                        // handled.
                        m_listener = listener;
                        m_Activity = activity;
                        Auto_Init = true;
                    }
                } else {
                    Log.d(TAG, "初始化demo");
                    // The listener is kept so the demo dialog's buttons can call DisableADButton
                    // or VideoAdsCallBack on it.
                    m_listener = listener;
                    InitDemo(activity);
                }
            }
        });
    }

    //显示激励视频
    public void video(final Activity activity) {
        // Shows a rewarded video on the UI thread. Reward callbacks come from the wrappers, or
        // from VideoDemo in test mode.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!TEST_MODE) {
                    // Parameters count as present if Init_Yet or any network flag is set.
                    // InitSuccess additionally requires init or initWithUnity to have run.
                    if (Init_Yet || isCSJAD || isGDTAD || isMetAD) {
                        if (InitSuccess) {
                            // Codes 3 and 4 only log, so a network error or a switched-off state
                            // shows nothing, and the button hiding is handled elsewhere.
                            switch (switchAD) {
                                case 0:
                                    Csj.showVideo(activity, csj_videoid, csj_video_Express);
                                    break;
                                case 1:
                                    mintegral.playvideo(activity);
                                    break;
                                case 2:
                                    Gdt.showVideo();
                                    break;
                                case 3:
                                    Log.e(TAG, "网络连接失败");
                                    break;
                                case 4:
                                    Log.d(TAG, "广告已关闭");
                                    break;
                                default:
                                    Toast.makeText(activity, "没有检测到相关参数，请检查后台配置", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } else {
                            Log.d(TAG, "还未初始化，不可调用激励视频");
                        }
                    } else {
                        Log.d(TAG, "参数未获取完毕，不能播放激励视频");
                    }
                } else {
                    VideoDemo(activity);
                }
            }
        });

    }

    //显示激励视频,INfo接口
    public void videoAds(final Activity activity) {
        // Same path as video except that Mintegral uses playAndroidplatformVideo instead of
        // playvideo; CSJ and GDT behave the same.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!TEST_MODE) {
                    if (Init_Yet || isCSJAD || isGDTAD || isMetAD) {
                        if (InitSuccess) {
                            switch (switchAD) {
                                case 0:
                                    Csj.showVideo(activity, csj_videoid, csj_video_Express);
                                    break;
                                case 1:
                                    mintegral.playAndroidplatformVideo(activity);
                                    break;
                                case 2:
                                    Gdt.showVideo();
                                    break;
                                case 3:
                                    Log.e(TAG, "网络连接失败");
                                    break;
                                case 4:
                                    Log.d(TAG, "广告已关闭");
                                    break;
                                default:
                                    Toast.makeText(activity, "没有检测到相关参数，请检查后台配置", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                        else {
                            Log.d(TAG, "还未初始化，不可调用激励视频");
                        }
                    } else {
                        Log.d(TAG, "参数还未获取完毕，不能播放激励视频");
                    }
                } else {
                    VideoDemo(activity);
                }
            }
        });

    }

    //播放插屏
    public void instervideo(final Activity activity) {

        // Shows an interstitial under the same test-mode, parameter and InitSuccess guards as the
        // video calls.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!TEST_MODE) {
                    if (Init_Yet || isCSJAD || isGDTAD || isMetAD) {
                        if (InitSuccess) {
                            switch (switchAD) {
                                case 0:
                                    Csj.showIns(activity, csj_insid, csj_ins_Express);
                                    break;
                                case 1:
                                    // Mintegral's interstitial here is playInsVideo;
                                    // interstitialAds uses the Android-platform variant.
                                    mintegral.playInsVideo(activity);
                                    break;
                                case 2:
                                    Gdt.showIns();
                                    break;
                                case 3:
                                    Log.e(TAG, "网络连接失败");
                                    break;
                                case 4:
                                    Log.d(TAG, "广告已关闭");
                                    break;
                                default:
                                    Toast.makeText(activity, "没有检测到相关参数，请检查后台配置", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } else {
                            Log.d(TAG, "还未初始化,不可调用插屏广告");
                        }
                    } else {
                        Log.d(TAG, "参数还未获取完毕，不能播放插屏视频");
                    }
                } else {
                    InterstitialDemo(activity);
                }
            }
        });
    }

    //播放插屏，Info接口
    public void interstitialAds(final Activity activity) {
        // Same path as instervideo except for Mintegral's playInsAndroidplatformVideo. Insvideo's
        // interval gate does not apply here.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!TEST_MODE) {
                    if (Init_Yet || isCSJAD || isGDTAD || isMetAD) {
                        if (InitSuccess) {
                            switch (switchAD) {
                                case 0:
                                    Csj.showIns(activity, csj_insid, csj_ins_Express);
                                    break;
                                case 1:
                                    mintegral.playInsAndroidplatformVideo(activity);
                                    break;
                                case 2:
                                    Gdt.showIns();
                                    break;
                                case 3:
                                    Log.e(TAG, "网络连接失败");
                                    break;
                                case 4:
                                    Log.d(TAG, "广告已关闭");
                                    break;
                                default:
                                    Toast.makeText(activity, "没有检测到相关参数，请检查后台配置", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                        else {
                            Log.d(TAG, "还未初始化，不可调用插屏广告");
                        }

                    } else {
                        Log.d(TAG, "参数还未获取完毕，不能播放插屏视频");
                    }
                } else {
                    InterstitialDemo(activity);
                }
            }
        });

    }

    //播放banner
    public void BannerAds(final Activity activity) {
        // Shows a banner with the stored banner id of the chosen network.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!TEST_MODE) {
                    if (Init_Yet || isCSJAD || isGDTAD || isMetAD) {

                        if (InitSuccess) {
                            switch (switchAD) {
                                case 0:
                                    Csj.showBanner(activity, csj_bannerid);
                                    break;
                                case 1:
                                    // Mintegral has no banner path here, so code 1 only logs.
                                    Log.d(TAG, "Mintegral暂无Banner广告");
                                    break;
                                case 2:
                                    // GDT's banner also gets the app id, unlike its video and
                                    // interstitial calls.
                                    Gdt.showbanner(activity, gdt_appid, gdt_bannerid);
                                    break;
                                case 3:
                                    Log.e(TAG, "网络连接失败");
                                    break;
                                case 4:
                                    Log.d(TAG, "广告已关闭");
                                    break;
                                default:
                                    Toast.makeText(activity, "没有检测到相关参数，请检查后台配置", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                        else {
                            Log.d(TAG, "还未初始化，不可调用Banner");
                        }
                    } else {
                        Log.d(TAG, "参数还未获取完毕，不能播放Banner");
                    }
                } else {
                    BannerDemo(activity);
                }
            }
        });
    }

    /**
     * Only stores the Unity game object name; every UnitySendMessage in this class targets it. The
     * activity argument is not used.
     */
    public void setListener(Activity activity, String gameobjectname) {
        objname = gameobjectname;
    }

    //回调视频完成
    public void callBcakUnity() {
        // Sends "VideoAdsCallBack" with an empty argument to the object named by setListener. With
        // no setListener call the name is still empty.
        Log.e(TAG, "观看完成_回调对象名为:" + objname);
        UnityPlayer.UnitySendMessage(objname, "VideoAdsCallBack", "");
    }

    //回调隐藏广告按钮
    private void disableADButton() {
        Log.d(TAG, "隐藏激励视频按钮");
        // Unity-side counterpart of SuperADPayListener.DisableADButton, used whenever
        // Unity_platform is true.
        UnityPlayer.UnitySendMessage(objname, "DisableADButton", "");
    }

    //Unity初始化
    public void initWithUnity(final Activity activity) {

        // Unity entry: unlike init it neither clears Unity_platform nor sets a listener, so all
        // callbacks go through UnitySendMessage.
        activity.runOnUiThread(new Runnable() {
            public void run() {

                if (!TEST_MODE) {
                    if (Init_Yet) {
                        Log.d(TAG, "在unity初始化");
                        initATPush(activity, channel);
                        // Same one-time switch handling as init, except the hide goes to Unity and
                        // nothing is logged when no switch was requested.
                        if (CheckSwitch) {
                            CheckSwitch = false;
                            if (SwitchGet) {
                                disableADButton();
                            } else {
                                autoSwitch = true;
                            }
                        }
                        if (isCSJAD || isGDTAD || isMetAD) {
                            switch (switchAD) {
                                case 0:
                                    Log.d(TAG, "开始初始化CSJ");
                                    // The wrappers get no listener on this path.
                                    Csj.init(activity, csj_videoid, csj_insid, csj_video_Express, csj_ins_Express);
                                    break;
                                case 1:
                                    Log.d(TAG, "开始初始化Mintegral");
                                    mintegral.InitMintegral(activity, min_appid, "YOUR_MINTEGRAL_APP_KEY", min_insid, min_videoid);
                                    break;
                                case 2:
                                    Log.d(TAG, "开始初始化GDT");
                                    Gdt.init(activity, gdt_videoid, gdt_insid);
                                    break;
                                case 3:
                                    Log.e(TAG, "网络连接失败");
                                    break;
                                case 4:
                                    Log.d(TAG, "广告已关闭");
                                    break;
                                default:
                                    Toast.makeText(activity, "没有检测到相关参数，请检查后台配置", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            InitSuccess = true;
                        } else {
                            Log.d(TAG, "不是csj不是GDT不是met重新初始化");
                            // Shares init_loop with init. After the limit it stops silently,
                            // without the log init writes.
                            if (init_loop < 3) {
                                init_loop++;
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        initWithUnity(activity);
                                    }
                                }, 3333);
                            }
                        }

                    } else {
                        Log.d(TAG, "参数还未获取完毕，不能进行初始化"+"Init_Yet:"+Init_Yet);
                        // Only the activity is kept. m_listener stays as it was, which is how the
                        // test-mode path in CallBackMessage chooses initWithUnity.
                        m_Activity = activity;
                        Auto_Init = true;
                    }
                } else {
                    // Test mode shows the demo; its DisADButton goes to Unity because
                    // Unity_platform is still true.
                    InitDemo(activity);
                }
            }
        });
    }

    //检查广告开关
    public void CallBackSwitchMessage(String message) {
        // An "error" reply leaves everything unchanged, so ads stay on.
        if (!message.equals("error")) {
            // Status "0" means ads are off. Any other status only logs "on".
            if (WelretiaHttp.getInstance().SwitchParseJson("status").equals("0")) {
                SwitchGet = true;
                // Code 4 makes every later init and show dispatch only log, overriding the network
                // picked earlier.
                switchAD = 4;
                // autoSwitch is set only when init already ran before this reply. Otherwise
                // SwitchGet makes init hide the button itself.
                if (autoSwitch) {
                    if (Unity_platform) {
                        disableADButton();
                    } else {
                        m_listener.DisableADButton();
                    }
                }
                Log.d(TAG, "开关:关闭");
            } else {
                Log.d(TAG, "开关:打开");
            }
        }
    }

    //AdsInfo参数中转、解析
    public void CallBackMessage(String message, Context context) {
        // Handles the parameter reply. It sets up the ad network and runs check_Init for JSON
        // messages, and initData runs after every branch, test mode and network error included.
        // The JSON parse is the only exception caught here.
        try {
            // Test mode is entered only for the default "WelreTia" channel. Other channels with
            // this reply fall through to the JSON parse, which fails and skips initData.
            if (message.equals("package no exits") && channel.equals("WelreTia")) {
                //未检索到参数,切换为测试模式
                TEST_MODE = true;
                Toast.makeText(context, "No relevance parameters are detected and it will be switched to test mode", Toast.LENGTH_LONG).show();
                // Replays an early init after 2500 ms so the demo dialog appears after the long
                // toast. A stored listener means the native init was used, otherwise the Unity
                // one.
                if (Auto_Init) {
                    Log.d(TAG, "防止init太快调用导致init-demo窗口看不到");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (m_listener != null) {
                                Log.d(TAG, "没有unity监听事件");
                                init(m_Activity, m_listener);
                            } else {
                                initWithUnity(m_Activity);
                            }
                        }
                    }, 2500);
                }
            } else if (message.equals("network error")) {
                // Code 3 is recorded but check_Init is not called, so Init_Yet stays false and
                // init keeps deferring.
                switchAD = 3;
                Toast.makeText(context, "network error 请检查网络设置", Toast.LENGTH_LONG).show();
            } else {
                //设置了相关参数，使用相关参数
                jsonObject = new JSONObject(message);
                // Key groups are tried in order: channel switch keys, channel keys, generic switch
                // and plain keys. Example: with channel "abc" and both "abc_GDT_APPID" and
                // "CSJ_APPID" present, GDT is chosen. Within each group CSJ wins over GDT, and GDT
                // over Mintegral.
                if (jsonObject.has("Switch_" + channel + "_CSJ_APPID") || jsonObject.has("Switch_" + channel + "_GDT_APPID") || jsonObject.has("Switch_" + channel + "_Mintegral_APPID")) {
                    if (jsonObject.has("Switch_" + channel + "_CSJ_APPID")) {
                        Log.d(TAG, "特殊渠道-开关参数");
                        // Switch-key groups also start the remote switch request and set
                        // CheckSwitch; plain groups leave ads always on.
                        Getparameters.GetSwitch(context, channel);
                        CheckSwitch = true;
                        CSJ_config(context);

                        // Boolean.parseBoolean gives true only for "true" in any letter case. A
                        // configured "false" or "1" disables express rendering, while a missing
                        // key keeps the default true.
                        if (WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_CSJ_Ins_Express") != null)
                            csj_ins_Express = Boolean.parseBoolean(WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_CSJ_Ins_Express"));
                        else
                            Log.d(TAG, "全屏视频模版渲染未配置，全屏视频默认使用模版渲染");
                        if (WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_CSJ_Video_Express") != null)
                            csj_video_Express = Boolean.parseBoolean(WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_CSJ_Video_Express"));
                        else
                            Log.d(TAG, "激励视频模版渲染未配置，激励视频默认使用模版渲染");

                        csj_appid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_CSJ_APPID");
                        csj_videoid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_CSJ_Video");
                        csj_insid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_CSJ_Interstitial");
                        csj_bannerid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_CSJ_Banner");
                        // CSJ and GDT start their SDKs as soon as the ids are read, long before
                        // init calls the wrapper's init.
                        Csj.InitSDK(context, csj_appid);
                    } else if (jsonObject.has("Switch_" + channel + "_GDT_APPID")) {
                        Log.d(TAG, "特殊渠道-开关参数");
                        Getparameters.GetSwitch(context, channel);
                        CheckSwitch = true;
                        GDT_config(context);
                        gdt_appid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_GDT_APPID");
                        gdt_videoid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_GDT_Video");
                        gdt_insid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_GDT_Interstitial");
                        gdt_bannerid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_GDT_Banner");
                        Gdt.InitSDK(context, gdt_appid);
                    } else if (jsonObject.has("Switch_" + channel + "_Mintegral_APPID")) {
                        Log.d(TAG, "特殊渠道-开关参数");
                        Getparameters.GetSwitch(context, channel);
                        CheckSwitch = true;
                        // The Mintegral groups only store ids; the SDK starts in init through
                        // InitMintegral.
                        Mintegral_config(context);
                        min_appid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_Mintegral_APPID");
                        min_videoid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_Mintegral_Video");
                        min_insid = WelretiaHttp.getInstance().ParseJson("Switch_" + channel + "_Mintegral_Interstitial");
                    }
                } else if (jsonObject.has(channel + "_CSJ_APPID") || jsonObject.has(channel + "_GDT_APPID") || jsonObject.has(channel + "_Mintegral_APPID")) {
                    if (jsonObject.has(channel + "_CSJ_APPID")) {
                        CSJ_config(context);
                        Log.d(TAG, "特殊渠道参数");

                        if (WelretiaHttp.getInstance().ParseJson(channel + "_CSJ_Ins_Express") != null)
                            csj_ins_Express = Boolean.parseBoolean(WelretiaHttp.getInstance().ParseJson(channel + "_CSJ_Ins_Express"));
                        else
                            Log.d(TAG, "全屏视频模版渲染未配置，全屏视频默认使用模版渲染");
                        if (WelretiaHttp.getInstance().ParseJson(channel + "_CSJ_Video_Express") != null)
                            csj_video_Express = Boolean.parseBoolean(WelretiaHttp.getInstance().ParseJson(channel + "_CSJ_Video_Express"));
                        else
                            Log.d(TAG, "激励视频模版渲染未配置，激励视频默认使用模版渲染");

                        csj_appid = WelretiaHttp.getInstance().ParseJson(channel + "_CSJ_APPID");
                        csj_videoid = WelretiaHttp.getInstance().ParseJson(channel + "_CSJ_Video");
                        csj_insid = WelretiaHttp.getInstance().ParseJson(channel + "_CSJ_Interstitial");
                        csj_bannerid = WelretiaHttp.getInstance().ParseJson(channel + "_CSJ_Banner");
                        Csj.InitSDK(context, csj_appid);
                    } else if (jsonObject.has(channel + "_GDT_APPID")) {
                        GDT_config(context);
                        Log.d(TAG, "特殊渠道参数");
                        gdt_appid = WelretiaHttp.getInstance().ParseJson(channel + "_GDT_APPID");
                        gdt_videoid = WelretiaHttp.getInstance().ParseJson(channel + "_GDT_Video");
                        gdt_insid = WelretiaHttp.getInstance().ParseJson(channel + "_GDT_Interstitial");
                        gdt_bannerid = WelretiaHttp.getInstance().ParseJson(channel + "_GDT_Banner");
                        Gdt.InitSDK(context, gdt_appid);
                    } else if (jsonObject.has(channel + "_Mintegral_APPID")) {
                        Mintegral_config(context);
                        Log.d(TAG, "特殊渠道参数");
                        min_appid = WelretiaHttp.getInstance().ParseJson(channel + "_Mintegral_APPID");
                        min_videoid = WelretiaHttp.getInstance().ParseJson(channel + "_Mintegral_Video");
                        min_insid = WelretiaHttp.getInstance().ParseJson(channel + "_Mintegral_Interstitial");

                    }
                } else if (jsonObject.has("CSJ_APPID") || jsonObject.has("GDT_APPID") || jsonObject.has("Mintegral_APPID") || jsonObject.has("Switch_CSJ_APPID") || jsonObject.has("Switch_GDT_APPID") || jsonObject.has("Switch_Mintegral_APPID")) {
                    // The generic group tests switch keys before plain ones, so "Switch_CSJ_APPID"
                    // wins over "CSJ_APPID" when both are present.
                    if (jsonObject.has("Switch_CSJ_APPID")) {
                        Log.d(TAG, "通用渠道-开关参数");
                        Getparameters.GetSwitch(context, channel);
                        CheckSwitch = true;
                        CSJ_config(context);

                        if (WelretiaHttp.getInstance().ParseJson("Switch_CSJ_Ins_Express") != null)
                            csj_ins_Express = Boolean.parseBoolean(WelretiaHttp.getInstance().ParseJson("Switch_CSJ_Ins_Express"));
                        else
                            Log.d(TAG, "全屏视频模版渲染未配置，全屏视频默认使用模版渲染");
                        if (WelretiaHttp.getInstance().ParseJson("Switch_CSJ_Video_Express") != null)
                            csj_video_Express = Boolean.parseBoolean(WelretiaHttp.getInstance().ParseJson("Switch_CSJ_Video_Express"));
                        else
                            Log.d(TAG, "激励视频模版渲染未配置，激励视频默认使用模版渲染");

                        csj_appid = WelretiaHttp.getInstance().ParseJson("Switch_CSJ_APPID");
                        csj_videoid = WelretiaHttp.getInstance().ParseJson("Switch_CSJ_Video");
                        csj_insid = WelretiaHttp.getInstance().ParseJson("Switch_CSJ_Interstitial");
                        csj_bannerid = WelretiaHttp.getInstance().ParseJson("Switch_CSJ_Banner");
                        Csj.InitSDK(context, csj_appid);
                    } else if (jsonObject.has("Switch_GDT_APPID")) {
                        Log.d(TAG, "通用渠道-开关参数");
                        Getparameters.GetSwitch(context, channel);
                        CheckSwitch = true;
                        GDT_config(context);
                        gdt_appid = WelretiaHttp.getInstance().ParseJson("Switch_GDT_APPID");
                        gdt_videoid = WelretiaHttp.getInstance().ParseJson("Switch_GDT_Video");
                        gdt_insid = WelretiaHttp.getInstance().ParseJson("Switch_GDT_Interstitial");
                        gdt_bannerid = WelretiaHttp.getInstance().ParseJson("Switch_GDT_Banner");
                        Gdt.InitSDK(context, gdt_appid);
                    } else if (jsonObject.has("Switch_Mintegral_APPID")) {
                        Log.d(TAG, "通用渠道-开关参数");
                        Getparameters.GetSwitch(context, channel);
                        CheckSwitch = true;
                        Mintegral_config(context);
                        min_appid = WelretiaHttp.getInstance().ParseJson("Switch_Mintegral_APPID");
                        min_videoid = WelretiaHttp.getInstance().ParseJson("Switch_Mintegral_Video");
                        min_insid = WelretiaHttp.getInstance().ParseJson("Switch_Mintegral_Interstitial");
                    } else if (jsonObject.has("CSJ_APPID")) {
                        CSJ_config(context);
                        Log.d(TAG, "通用渠道参数");

                        if (WelretiaHttp.getInstance().ParseJson("CSJ_Ins_Express") != null)
                            csj_ins_Express = Boolean.parseBoolean(WelretiaHttp.getInstance().ParseJson("CSJ_Ins_Express"));
                        else
                            Log.d(TAG, "全屏视频模版渲染未配置，全屏视频默认使用模版渲染");
                        if (WelretiaHttp.getInstance().ParseJson("CSJ_Video_Express") != null)
                            csj_video_Express = Boolean.parseBoolean(WelretiaHttp.getInstance().ParseJson("CSJ_Video_Express"));
                        else
                            Log.d(TAG, "激励视频模版渲染未配置，激励视频默认使用模版渲染");
                        csj_appid = WelretiaHttp.getInstance().ParseJson("CSJ_APPID");
                        csj_videoid = WelretiaHttp.getInstance().ParseJson("CSJ_Video");
                        csj_insid = WelretiaHttp.getInstance().ParseJson("CSJ_Interstitial");
                        csj_bannerid = WelretiaHttp.getInstance().ParseJson("CSJ_Banner");
                        Csj.InitSDK(context, csj_appid);
                    } else if (jsonObject.has("GDT_APPID")) {
                        GDT_config(context);
                        Log.d(TAG, "渠道通用参数");
                        gdt_appid = WelretiaHttp.getInstance().ParseJson("GDT_APPID");
                        gdt_videoid = WelretiaHttp.getInstance().ParseJson("GDT_Video");
                        gdt_insid = WelretiaHttp.getInstance().ParseJson("GDT_Interstitial");
                        gdt_bannerid = WelretiaHttp.getInstance().ParseJson("GDT_Banner");
                        Gdt.InitSDK(context, gdt_appid);
                    } else if (jsonObject.has("Mintegral_APPID")) {
                        Mintegral_config(context);
                        Log.d(TAG, "通用渠道参数");
                        min_appid = WelretiaHttp.getInstance().ParseJson("Mintegral_APPID");
                        min_videoid = WelretiaHttp.getInstance().ParseJson("Mintegral_Video");
                        min_insid = WelretiaHttp.getInstance().ParseJson("Mintegral_Interstitial");
                    }
                } else {
                    // No group matched: no network flag is set, yet check_Init still runs, so a
                    // waiting init goes into its retry loop.
                    Log.e(TAG, "没有匹配到相关参数，请检查后台配置");
                }
                // Runs after every JSON branch, so a deferred init is replayed once the ids are in
                // place.
                check_Init(context);
            }
            //Talkingdata+uMeng
            initData(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //显示更多游戏
    public void showGameinfo() {
        // Registers the more-games callbacks on each call, then shows the page only if push init
        // succeeded.
        Log.d(TAG,"showGameinfo");
        final Map<String, String> map = new HashMap<>();
        map.put("推送功能", "消息通知");
        ATPUSH.getInstance().setMoregameCallback(new MoregameCallback() {
            @Override
            public void onShow() {
                // Shows and downloads are each reported to TalkingData and TuttiData with the same
                // map as notifications.
                TalkingDataGA.onEvent("更多游戏-展示", map);
                TuttiData.getInstance().event("更多游戏-展示", map);
            }
            @Override
            public void onDownload() {
                TalkingDataGA.onEvent("更多游戏-下载", map);
                TuttiData.getInstance().event("更多游戏-下载", map);
            }
            @Override
            public void onClose() {
            }
            @Override
            public void onError() {
            }
        });
        // With atPushinit false the callback is still registered but nothing is shown.
        if(atPushinit) {
            Log.d("WelretiaPush", "初始化成功调用showMoregame");
            ATPUSH.getInstance().showGameforWeb();
        }
    }

    //Demo
    private void InitDemo(Activity activity) {
        // Non-cancelable demo dialog confirming init. It can be closed only by its buttons.
        AlertDialog.Builder bul = new AlertDialog.Builder(activity);
        bul.setTitle("Init AdSDK");
        bul.setMessage("You have integrated the init interface correctly.Click on DisADButton to check whether all ads button are hide.VerSion:20200316");
        bul.setCancelable(false);
        bul.setPositiveButton("close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        bul.setNeutralButton("DisADButton", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Lets the integrator test button hiding through the same route as a real
                // switch-off: Unity when Unity_platform is true, the listener otherwise.
                if (Unity_platform) {
                    disableADButton();
                } else {
                    m_listener.DisableADButton();
                }
            }
        });
        bul.show();
    }

    private void VideoDemo(Activity activity) {
        AlertDialog.Builder bul = new AlertDialog.Builder(activity);
        bul.setTitle("Video Ad Demo");
        bul.setMessage("Video AD is showing now, click on completed to simulate players have completed watching the video ad, call back will be received and please ensure the reward logic is placed inside the call back function. Click on failure to simulate players do not watching the video ad completely.");
        bul.setCancelable(false);
        // "completed" fires the real reward callback, so reward code can be tested without a
        // network.
        bul.setPositiveButton("completed", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Unity_platform) {
                    callBcakUnity();
                } else {
                    m_listener.VideoAdsCallBack();
                }
            }
        });
        // "failure" closes the dialog without a callback, like a video that was not watched to the
        // end.
        bul.setNeutralButton("failure", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        bul.show();

    }

    /**
     * Demo shown instead of an interstitial in test mode; it has only a close button.
     */
    private void InterstitialDemo(Activity activity) {
        AlertDialog.Builder bul = new AlertDialog.Builder(activity);
        bul.setTitle("Interstitial Ad Demo");
        bul.setMessage("You have integrated the interstitial ad correctly. The interstitial ad will be shown in production environment.");
        bul.setCancelable(false);
        bul.setPositiveButton("close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        bul.show();
    }

    /**
     * Demo shown instead of a banner in test mode; it has only a close button.
     */
    private void BannerDemo(Activity activity) {
        AlertDialog.Builder bul = new AlertDialog.Builder(activity);
        bul.setTitle("Banner Ad Demo");
        bul.setMessage("You have integrated the banner ad correctly. The banner ad will be shown in production environment.");
        bul.setCancelable(false);
        bul.setPositiveButton("close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        bul.show();
    }

    public void Insvideo(Activity activity) {
        // Shows an interstitial only while insTagone is false, then sets it. Later calls are
        // skipped until the interstitial's close sets it back (reopenInsvideoLater).
        if (!insTagone) {
            // The gate is closed before instervideo checks its guards, so it stays closed even
            // when no ad is shown, until reopenInsvideoLater runs.
            insTagone = true;
            Log.d(TAG, "showInterstitial rspp");
            instervideo(activity);
        } else {
            Log.d(TAG, "间隔中不展示插屏广告");
        }
    }

    /**
     * Called by each network's interstitial close. Handler() posts to the calling thread's
     * looper; 33333 ms, about 33.3 seconds after the close, insTagone is reset to false.
     */
    static void reopenInsvideoLater() {
        // Handler() binds to the looper of the calling thread, so the caller must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                insTagone = false;//关闭广告后过30秒，把插屏展示开关打开
                Log.d(TAG, "全屏广告关闭30秒间隔到了可以展示开屏广告了");
            }
        }, 33333);
    }

    //回调视频已加载完成
    public void videoCanShow() {
        // Sends "VideoAdsLoadSuccess" to the game object set by setListener; it is the load
        // counterpart of callBcakUnity.
        Log.e(TAG, "视频缓存完成_回调对象名为:" + objname);
        UnityPlayer.UnitySendMessage(objname, "VideoAdsLoadSuccess", "");
    }

    //恢复窗体
    public void onResume(Activity activity) {
        // Forwards the resume to TalkingData and Umeng; the host activity must call it, or page
        // and session timing is lost.
        TalkingDataGA.onResume(activity);
        MobclickAgent.onResume(activity);
        Log.d(TAG, "onResume");
    }

    //停止窗体
    public void onPause(Activity activity) {
        // Counterpart of onResume; each pause should pair with a resume for the same activity.
        TalkingDataGA.onPause(activity);
        MobclickAgent.onPause(activity);
        Log.d(TAG, "onPause");
    }
}
