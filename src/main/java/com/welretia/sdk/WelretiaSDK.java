/*
 * Central singleton that a game calls for initialization, login, payment, ads, leaderboards and
 * lifecycle forwarding. It hands each of these to a plugin singleton and re-posts most plugin
 * callbacks onto the main thread through runOnMainThread. Its state must be set in order:
 * onAppAttachBaseContext loads the packaged parameters and meta-data and builds the application
 * listeners, onAppCreate follows, and only then does init run, request permissions and start the
 * plugins. Channel code reports back through the onChannel methods and onPaid/onPayFailed, which
 * reach the listeners stored by init and setPayListener. Activity and application lifecycle events
 * go to every registered callback in registration order.
 */
package com.welretia.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.welretia.sdk.log.LogUtil;
import com.welretia.sdk.plugin.WelretiaAds;
import com.welretia.sdk.plugin.WelretiaAnalytics;
import com.welretia.sdk.plugin.WelretiaDeliver;
import com.welretia.sdk.plugin.WelretiaLeaderboard;
import com.welretia.sdk.plugin.WelretiaNotification;
import com.welretia.sdk.plugin.WelretiaOtherAds;
import com.welretia.sdk.plugin.WelretiaPay;
import com.welretia.sdk.plugin.WelretiaShare;
import com.welretia.sdk.plugin.WelretiaUser;
import com.welretia.sdk.server.WelretiaCommunication;
import com.welretia.sdk.server.WelretiaUtil;
import com.welretia.sdk.server.Inventory;
import com.welretia.sdk.server.json.NewOrderData;
import com.welretia.tuttidata.util.DeviceIdGenerator;
import com.welretia.sdk.utils.PermissionUtil;
import com.welretia.sdk.utils.PermissionsCheck;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reached only through getInstance because the constructor is private, so the plugins and the game
 * share one instance and its fields.
 */
public class WelretiaSDK {

    public static final String  TAG = "WelretiaSDK";
    /**
     * Prefix that newApplicationInstance puts before class names starting with a dot.
     */
    private static final String DEFAULT_PKG_NAME = "com.welretia.sdk";
    /**
     * Meta-data key whose value lists application listener classes, separated by commas.
     */
    private static final String APP_PROXY_NAME = "AT_APPLICATION_PROXY_NAME";
    /**
     * Meta-data key naming one more application listener class, which is added after the proxy
     * listeners.
     */
    private static final String APP_GAME_NAME = "AT_Game_Application";
    /**
     * Prefix handed to SDKTools when the logic channel is read from the application.
     */
    private static final String LOGIC_CHANNEL_PREFIX = "atchannel_";
    //
    private LogUtil             logUtil;
    /**
     * Starts as true; the code here only stores and returns it, so any effect depends on callers
     * reading isAdsEnabled.
     */
    private boolean             adsEnabled = true;
    /**
     * Created lazily by getInstance.
     */
    private static WelretiaSDK instance;
    //
    private Activity            context;
    /**
     * Holds the wrapper built in init, not the caller's listener, so onChannelLogin and
     * onChannelInitializeFailed pass through that wrapper's main-thread posting and user caching.
     */
    private IInitListener       initListener;
    /**
     * Set only through setPayListener and used only by onPaid and onPayFailed; the listeners
     * passed to the pay methods are separate and are never stored here.
     */
    private IPayListener        payListener;
    //
    private boolean             isInit = false;
    //
    private Handler             mainThreadHandler;
    /**
     * Activity lifecycle callbacks. setActivityCallback keeps out duplicates, and nothing here
     * ever removes an entry.
     */
    private List<IActivityCallback> activityCallbacks;
    /**
     * Rebuilt on each onAppAttachBaseContext with the proxy entries first and the game entry last,
     * which fixes the order of every application dispatch.
     */
    private List<IApplicationListener> applicationListeners;

    /**
     * Packaged SDK parameters loaded in onAppAttachBaseContext; each getter below returns its
     * default while this is null.
     */
    private SDKParams developInfo;
    private Bundle metaData;

    //
    private String clientId;
    /**
     * Last user reported through the init wrapper, which switchActivity replays; it stays null
     * until the first successful init callback has run on the main thread.
     */
    public UserInfo cachedUserInfo;
    /**
     * Cache for getLogicChannel, where 0 means not yet resolved.
     */
    private int channel;
    private Application application;
    // 玩法插件模式选择
    public int TypeMode;

    public String getClientId() {
        return clientId;
    }

    public void setPayListener(IPayListener payListener) {
        this.payListener = payListener;
    }

    /**
     * The handler is bound to the main looper here and never reassigned, so runOnMainThread always
     * takes its first branch.
     */
    private WelretiaSDK() {
        logUtil = LogUtil.core();
        mainThreadHandler = new Handler(Looper.getMainLooper());
        activityCallbacks = new ArrayList<IActivityCallback>(1);
        applicationListeners = new ArrayList<IApplicationListener>(2);
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public void setAdsEnabled(boolean adsEnabled) {
        this.adsEnabled = adsEnabled;
    }

    public LogUtil getLogUtil() {
        return logUtil;
    }

    /**
     * Uses getAppID as the client id, so the packaged parameters must already be loaded by
     * onAppAttachBaseContext; otherwise the fixed default id is sent.
     */
    public void init(final Activity context, IInitListener initListener) {
        init(context, String.valueOf(getAppID()), initListener);
    }

    /**
     * Stores the Activity, client id and wrapped listener before asking for permissions, so
     * everything started from the granted callback can read them.
     */
    public void init(final Activity context, String clientId, final IInitListener initListener) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".init()");
        // getProcessName returns null when the current pid has no entry in the running process
        // list.
        String processName = getProcessName(context);
        // Only the process whose name equals the package name initializes; in any other process
        // this call does nothing and the listener is never called.
        if (processName.equals(context.getPackageName())) {
            // 主进程初始化
            this.context = context;
            this.clientId = clientId;
            // Wraps the caller's listener so each result arrives on the main thread. On success it
            // caches the user before notifying the caller and starts the leaderboard plugin only
            // after the caller has been told.
            this.initListener = new IInitListener() {
                @Override
                public void onInitialized(final UserInfo userInfo) {
                    WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            cachedUserInfo = userInfo;
                            initListener.onInitialized(userInfo);
                            WelretiaLeaderboard.getInstance().init();
                        }
                    });
                }
                @Override
                public void onInitializeFailed(final String message) {
                    WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            initListener.onInitializeFailed(message);
                        }
                    });
                }
            };
            // Plugins start only after the required permissions are granted, because initAll is
            // reached from the granted callback and not directly.
            PermissionUtil.withPermission(context, context.getPackageName(), PermissionsCheck.getPermissions(context), new PermissionUtil.PermissionRequestCallback() {
                @Override
                public void granted() {
                    initAll();
                }
                @Override
                public void denied() {
                    // 权限不足 游戏退出
                    logUtil.progress("缺少必要权限，游戏退出");
                    // A refusal ends the whole process instead of reporting onInitializeFailed to
                    // the listener.
                    System.exit(0);
                }
            });
        }
    }

    private void initAll() {
                        // Posted instead of run inline, so plugin init always happens on the main
                        // thread after the current message has finished.
                        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                            public void run() {
                                logUtil.progress("Version => v2.4.4b20201202");

                                logUtil.progress("开始初始化所有插件");
                                // A single try covers all plugins in this order, so an exception
                                // from one skips every plugin after it and is only logged; the
                                // init listener hears nothing of it.
                                try {
                                    // 初始化分析插件
                                    WelretiaAnalytics.getInstance().init();
                                    // 初始化登录插件
                                    WelretiaUser.getInstance().init();
                                    // 初始化支付插件
                                    WelretiaPay.getInstance().init();
                                    // 初始化发货插件
                                    WelretiaDeliver.getInstance().init();
                                    // 初始化广告插件
                                    WelretiaAds.getInstance().init();
                                    // 其他广告
                                    WelretiaOtherAds.getInstance().Init();
                                    // 初始化推送插件
                                    WelretiaNotification.getInstance().init();
                                    // 初始化推广插件
                                    WelretiaShare.getInstance().init();
                                } catch (Exception e) {
                                    logUtil.exception("init() 出现异常", e);
                                }
                            }
                        });

    }

    //====================================================================================================
    public void switchActivity(final Activity context, final IInitListener initListener) {
        // With the same Activity instance nothing is re-initialized, and the cached user, which
        // may still be null, is replayed.
        if (context == this.context) {
            logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".switchActivity() cancel");
            WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    initListener.onInitialized(cachedUserInfo);
                }
            });
            return;
        }

        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".switchActivity()");
        // Re-initializes only analytics, pay, deliver, ads and other-ads for the new Activity. User,
        // notification and share keep their state from the first init. These calls run on the
        // caller's thread, unlike initAll.
        this.context = context;

            logUtil.progress("Version => v2.4.4b20201202");

            logUtil.progress("切换Activity");
            try {
                // 初始化分析插件
                WelretiaAnalytics.getInstance().init();
                // 初始化支付插件
                WelretiaPay.getInstance().init();
                // 初始化发货插件
                WelretiaDeliver.getInstance().init();
                // 初始化广告插件
                WelretiaAds.getInstance().init();
                // 其他广告
                WelretiaOtherAds.getInstance().Init();

                // Queued only after every re-init has returned; if one throws, the catch below
                // logs it and the listener is never called.
                WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        initListener.onInitialized(cachedUserInfo);
                    }
                });
            } catch (Exception e) {
                logUtil.exception("switchActivity() 出现异常", e);
            }


    }

    //====================================================================================================
    private String getProcessName(Context ctx) {
        String processName = null;
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        if (runningApps != null) {
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningApps.iterator();
            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo procInfo = it.next();
                // The first process entry with the current pid supplies the name.
                if (procInfo.pid == pid) {
                    processName = procInfo.processName;
                    break;
                }
            }
        }
        return processName;
    }

    //====================================================================================================
    public void setActivityCallback(final IActivityCallback callback) {
        // contains compares with equals, so an equal callback is not added twice; null is ignored.
        if (!activityCallbacks.contains(callback) && callback != null) {
            activityCallbacks.add(callback);
        }
    }

    //====================================================================================================
    public void pay(final PayParams data, final IPayListener payListener) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".pay(PayParams, IPayListener)");
        // In this mode the purchase is reported as paid at once, synchronously on the caller's
        // thread, with no plugin, no server order and no main-thread post. Unlike pay(String,
        // String, IPayListener), it does not go through simulateNewOrder.
        if (getPay2Ads()) {
            payListener.onPaid(new PayResult(data.getProductId(), data.getCpOrderId(), data.getProductName(), data.getExtension()));
        } else {
            // The plugin may answer on any thread, so both outcomes are re-posted to the main
            // thread before they reach the caller.
            WelretiaPay.getInstance().pay(data, new IPayListener() {
                @Override
                public void onPaid(final PayResult payResult) {
                    WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            payListener.onPaid(payResult);
                        }
                    });
                }

                @Override
                public void onPayFailed(final String message) {
                    WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            payListener.onPayFailed(message);
                        }
                    });
                }
            });
        }
    }

    /**
     * Registers an order with the server without a real purchase and reports it as paid once the
     * server accepts it.
     */
    private void simulateNewOrder(final PayParams data, final IPayListener payListener) {
        // Changes the caller's PayParams, so the extension in the resulting PayResult is always
        // this text.
        data.setExtension("paid order");
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".newOrder()");
        // The channel is passed as 0 here, while newOrder passes getCurrChannel. A freshly
        // generated order id and the device id of the current Activity are sent with it.
        WelretiaCommunication.getInstance().newOrder(data, this.clientId, WelretiaUtil.generateOrderId(), 0, DeviceIdGenerator.getDeviceID(context), new INewOrderListener() {
            @Override
            public void onFailure(String message) {
                WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // The server's message is dropped and a fixed text is reported instead.
                        payListener.onPayFailed("simulate false");
                    }
                });
            }
            @Override
            public void onSuccess(final NewOrderData newOrderData) {
                WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        payListener.onPaid(new PayResult(data.getProductId(), data.getCpOrderId(), data.getProductName(), data.getExtension()));
                    }
                });
            }
        });
    }

    public void pay(final String productId, final String userId, final IPayListener payListener) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".pay(String, String, IPayListener)");
        if (getPay2Ads()) {
            // Builds placeholder PayParams with a newly generated order id and an empty extension,
            // which simulateNewOrder then overwrites.
            simulateNewOrder(new PayParams(productId, "ProductName here", "Description here", "1", userId, WelretiaUtil.generateOrderId(), ""), payListener);
        } else {
            WelretiaPay.getInstance().pay(productId, userId, new IPayListener() {
                @Override
                public void onPaid(final PayResult payResult) {
                    WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            payListener.onPaid(payResult);
                        }
                    });
                }

                @Override
                public void onPayFailed(final String message) {
                    WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            payListener.onPayFailed(message);
                        }
                    });
                }
            });
        }
    }

    //====================================================================================================
    public boolean isSupport(String method) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".isSupport(" + method + ")");
        // Only the user plugin decides whether a method is supported.
        return WelretiaUser.getInstance().isSupport(method);
    }

    //====================================================================================================
    public void login() {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".login()");
        // isInit is set only by onChannelInitialized, so a login requested before channel
        // initialization is silently dropped.
        if (isInit) {
            WelretiaUser.getInstance().login();
        }
    }

    //====================================================================================================
    public void exit() {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".exit()");
        WelretiaUser.getInstance().exit();
    }

    //====================================================================================================
    public void consumePurchase(String productId, String cpOrderId, final IConsumeListener listener) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".consume(productId)");
        // Passes an empty extension on to the four-argument overload.
        consumePurchase(productId, "", cpOrderId, listener);
    }

    public void consumePurchase(String productId, String extension, String cpOrderId, final IConsumeListener listener) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".consume(productId, extension)");
        // Both results are re-posted to the main thread before they reach the caller's listener.
        WelretiaDeliver.getInstance().consumePurchase(productId, extension, cpOrderId, new IConsumeListener() {
            @Override
            public void onSuccess() {
                WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(message);
                    }
                });
            }
        });
    }

    //====================================================================================================
    public void queryInventory(String userId, List<String> productIds, final IQueryListener listener) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".queryInventory()");
        // Uses the same main-thread re-posting as consumePurchase, and the product id list is
        // passed through unchanged.
        WelretiaDeliver.getInstance().queryInventory(userId, productIds, new IQueryListener() {
            @Override
            public void onSuccess(final Inventory inventory) {
                WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(inventory);
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(message);
                    }
                });
            }
        });
    }

    //====================================================================================================
    public void newOrder(final PayParams data, final INewOrderListener listener) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".newOrder()");
        // Uses the current channel from the packaged parameters and a freshly generated order id,
        // and leaves the caller's data unchanged, unlike simulateNewOrder.
        WelretiaCommunication.getInstance().newOrder(data, this.clientId, WelretiaUtil.generateOrderId(), getInstance().getCurrChannel(), DeviceIdGenerator.getDeviceID(this.context), new INewOrderListener() {
            @Override
            public void onFailure(final String message) {
                WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(message);
                    }
                });
            }

            @Override
            public void onSuccess(final NewOrderData newOrderData) {
                WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(newOrderData);
                    }
                });
            }
        });
    }

    //====================================================================================================
    public void bannerAd() {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".bannerAd()");
        WelretiaAds.getInstance().bannerAd();
    }

    //====================================================================================================
    public void interstitialAd() {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".interstitialAd()");
        // Modes 1 and 2 take the same path. Every other value, including the default 0, uses
        // WelretiaAds. In modes 1 and 2 the outcome callbacks are empty, so success and failure
        // are ignored.
        switch (TypeMode) {
            default:
                WelretiaAds.getInstance().interstitialAds();
                break;
            //  case 1和2是其他广告（Eidos）模式
            case 1:
                WelretiaOtherAds.getInstance().Eidos2(new OnTuInitListener() {
                    @Override
                    public void onSucceed() {

                    }

                    @Override
                    public void onFailed(String info) {

                    }
                });
                break;
            case 2:
                WelretiaOtherAds.getInstance().Eidos2(new OnTuInitListener() {
                    @Override
                    public void onSucceed() {

                    }

                    @Override
                    public void onFailed(String info) {

                    }
                });
                break;
        }
    }

    //====================================================================================================
    public void rewardedVideoAd(final IAdsListener adsListener) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".rewardedVideoAd()");
        // Chooses by TypeMode as interstitialAd does; values other than 1 and 2 use the ads
        // plugin, and both of its callbacks are re-posted to the main thread.
        switch (TypeMode) {
            default:
                WelretiaAds.getInstance().rewardedVideoAds(new IAdsListener() {
                    @Override
                    public void onAdsLoaded() {
                        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                adsListener.onAdsLoaded();
                            }
                        });
                    }

                    @Override
                    public void onAdsComplete() {
                        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                adsListener.onAdsComplete();
                            }
                        });
                    }
                });
                break;
            //  case 1和2是其他广告（Eidos）模式
            case 1:
                // In modes 1 and 2 the caller's adsListener is passed on as is, so this method
                // does not move its callbacks to the main thread, and the init listener ignores
                // both outcomes.
                WelretiaOtherAds.getInstance().Eidos3(new OnTuInitListener() {
                    @Override
                    public void onSucceed() {

                    }

                    @Override
                    public void onFailed(String info) {

                    }
                }, adsListener);
                break;
            case 2:
                WelretiaOtherAds.getInstance().Eidos3(new OnTuInitListener() {
                    @Override
                    public void onSucceed() {

                    }

                    @Override
                    public void onFailed(String info) {

                    }
                }, adsListener);
                break;
        }

    }

    //====================================================================================================
    public void moreGame() {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".moreGame()");
        // Goes to the notification plugin, not to the ads plugin.
        WelretiaNotification.getInstance().showMoregame();
    }

    //=========================================================================================================
    public void submitScore(String userName, int leaderboardId, String score) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".submitScore()");
        // Forwarded unchanged, with the score carried as a string.
        WelretiaLeaderboard.getInstance().submitScore(userName, leaderboardId, score);
    }

    public void loadCurrentPlayerLeaderboardScore(int leaderboardId, final ILeaderboardListener listener) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".loadCurrentPlayerLeaderboardScore()");
        // The listener is passed straight through, so unlike most callbacks here it is not
        // re-posted to the main thread.
        WelretiaLeaderboard.getInstance().loadCurrentPlayerLeaderboardScore(leaderboardId, listener);
    }

    public void loadLeaderboard(int leaderboardId, int loadCount, int page, final ILeaderboardListener listener) {
        logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".loadLeaderboard()");
        // Passes through in the same way; loadCount and page are not checked here.
        WelretiaLeaderboard.getInstance().loadLeaderboard(leaderboardId, loadCount, page, listener);
    }

    //====================================================================================================
    public void onChannelInitialized() {
        logUtil.progress("onChannelInitialized()");
        // The flag is set first, so login(), which checks it, works from now on; a login then
        // starts at once without waiting for the game.
        isInit = true;
        WelretiaUser.getInstance().login();
    }

    public void onChannelLogin(UserInfo userInfo) {
        logUtil.progress("onChannelLogin(" + userInfo + ")");
        // initListener is null until init has run in the main process; in that case the user is
        // dropped and the analytics login is skipped as well.
        if (this.initListener != null) {
            // This is the init wrapper, so the user is cached and the game told later on the main
            // thread, while the analytics login below runs now on the calling thread.
            this.initListener.onInitialized(userInfo);
            // The channel number goes as decimal text, so channel 12 becomes "12".
            WelretiaAnalytics.getInstance().login(getCurrChannel() + "", userInfo.getUserId());
        }
    }

    public void onChannelInitializeFailed(String message) {
        logUtil.progress("onChannelInitializeFailed(" + message + ")");
        if (this.initListener != null) {
            // Reaches the game through the wrapper, which posts the message to the main thread.
            this.initListener.onInitializeFailed(message);
        }
    }

    /**
     * cost is not used, and the result goes straight to the stored pay listener on the calling
     * thread.
     */
    public void onPaid(PayResult result, double cost) {
        if (this.payListener != null) {
            this.payListener.onPaid(result);
        }
    }

    public void onPayFailed(String message) {
        if (this.payListener != null) {
            this.payListener.onPayFailed(message);
        }
    }

    /**
     * Created on the first call and returned unchanged on every later call.
     */
    public static WelretiaSDK getInstance() {
        if (instance == null) {
            instance = new WelretiaSDK();
        }
        return instance;
    }

    public Handler getHandler() {
        return mainThreadHandler;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * Reads the channel from the application via the "atchannel_" prefix, so application must
     * already be set by onAppAttachBaseContext or onAppCreate. The text must parse as a decimal
     * int for Integer.parseInt.
     */
    public int getLogicChannel() {
        // Only a positive value counts as cached, so a channel of 0, or a parsed negative such as
        // -3, makes every call read again.
        if (channel > 0) {
            return channel;
        } else {
            String channelStr = SDKTools.getLogicChannel(application, LOGIC_CHANNEL_PREFIX);
            if (!TextUtils.isEmpty(channelStr)) {
                channel = Integer.parseInt(channelStr);
            } else {
                channel = 0;
            }
            return channel;
        }
    }

    public int getCurrChannel() {
        int channel;
        // Read again on every call with no caching, and 0 when the parameters are missing or lack
        // the channel key.
        if (developInfo != null && developInfo.contains("AT_Channel")) {
            channel = developInfo.getInt("AT_Channel");
        } else {
            logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".getCurrChannel() 未打包，使用默认渠道号 -> 0");
            channel = 0;
        }
        return channel;
    }

    public String getAppID() {
        String appid;
        // Without packaged parameters the fixed default id is returned, and init(Activity,
        // IInitListener) passes it on as the client id.
        if (developInfo != null && developInfo.contains("AT_APPID")) {
            appid = developInfo.getString("AT_APPID");
        } else {
            logUtil.invocation(WelretiaSDK.class.getSimpleName() + ".getAppID() 未打包，使用默认APPID -> YOUR_APP_ID");
            appid = "YOUR_APP_ID";
        }
        return appid;
    }

    public String getAppKey() {
        // Returns an empty string rather than null when the key is absent.
        if (developInfo != null && developInfo.contains("AT_APPKEY")) {
            return developInfo.getString("AT_APPKEY");
        } else {
            return "";
        }
    }

    //构建标识
    public boolean getPay2Ads() {
        // When true, the pay methods skip the pay plugin and report success themselves; absent or
        // unloaded parameters mean false.
        if (developInfo != null && developInfo.contains("AT_PAY2ADS")) {
            return developInfo.getBoolean("AT_PAY2ADS");
        } else {
            return false;
        }
    }

    public String getAnalyticsURL() {
        // Returns null when the key is absent, unlike the other string getters, which return an
        // empty string.
        if (developInfo != null && developInfo.contains("AT_ANALYTICS_URL")) {
            return developInfo.getString("AT_ANALYTICS_URL");
        } else {
            return null;
        }
    }

    public boolean isSDKShowSplash() {
        if (developInfo != null && developInfo.contains("AT_SDK_SHOW_SPLASH")) {
            String show = developInfo.getString("AT_SDK_SHOW_SPLASH");
            // The value is stored as text and compared ignoring case, so "TRUE" or "True" give
            // true, while "1" or "yes" give false.
            return "true".equalsIgnoreCase(show);
        } else {
            return false;
        }
    }

    public String getSDKVersionCode() {
        if (developInfo != null && developInfo.contains("AT_SDK_VERSION_CODE")) {
            return developInfo.getString("AT_SDK_VERSION_CODE");
        } else {
            return "";
        }
    }

    public Application getApplication() {
        return application;
    }

    public void onAppCreate(Application application) {
        // Replaces the application stored by onAppAttachBaseContext; the listeners get
        // onProxyCreate in the order built there.
        this.application = application;
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyCreate();
        }
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        this.application = application;
        // Cleared first, so a second attach rebuilds the list instead of adding duplicates.
        applicationListeners.clear();
        // Plugin info must be loaded before the parameters and meta-data are read from the
        // factory.
        PluginFactory.getInstance().loadPluginInfo(context);
        this.developInfo = PluginFactory.getInstance().getSDKParams(context);
        this.metaData = PluginFactory.getInstance().getMetaData(context);
        // proxy application
        if (metaData.containsKey(APP_PROXY_NAME)) {
            String appNames = metaData.getString(APP_PROXY_NAME);
            // Comma-separated and not trimmed. For example "com.a.P,,.proxy.Q" yields "com.a.P"
            // and "com.welretia.sdk.proxy.Q", and the empty entry is skipped.
            String[] splits = appNames.split(",");
            // Each listener made here is added in list order, ahead of the game listener.
            for (String proxyAppName : splits) {
                if (!TextUtils.isEmpty(proxyAppName)) {
                    logUtil.progress("添加新的 proxy application listener -> " + proxyAppName);
                    IApplicationListener iApplication = newApplicationInstance(application, proxyAppName);
                    // A name that fails to load or instantiate gives null and is skipped, so a bad
                    // name removes only its own listener.
                    if (iApplication != null) {
                        applicationListeners.add(iApplication);
                    }
                }
            }
        }
        // game application
        if (metaData.containsKey(APP_GAME_NAME)) {
            String gameAppClass = metaData.getString(APP_GAME_NAME);
            // Added last, so every dispatch reaches the game listener after all proxy listeners.
            IApplicationListener iApplication = newApplicationInstance(application, gameAppClass);
            if (iApplication != null) {
                logUtil.progress("添加新的 game application listener -> " + gameAppClass);
                applicationListeners.add(iApplication);
            }
        }
        // Attach is delivered only once the full list is built, so each listener receives it once.
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyAttachBaseContext(context);
        }
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        // The application argument is not used here; dispatch follows the order built in
        // onAppAttachBaseContext.
        for (IApplicationListener lis : applicationListeners) {
            lis.onProxyConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        for (IApplicationListener lis : applicationListeners) {
            lis.onTerminate();
        }
    }

    /**
     * Creates an application listener by reflection through the class's public no-argument
     * constructor.
     */
    private IApplicationListener newApplicationInstance(Application application, String proxyAppName) {
        IApplicationListener iapp = null;
        // A null or empty name gives null without any attempt to load a class.
        if (proxyAppName == null || SDKTools.isNullOrEmpty(proxyAppName)) {
            return iapp;
        }
        String className = proxyAppName;
        // relative class names are resolved against the SDK package
        if (proxyAppName.startsWith(".")) {
            // The name keeps its leading dot, so the package prefix and the dot join into a full
            // class name.
            className = DEFAULT_PKG_NAME + proxyAppName;
        }
        try {
            Class<?> appClass = Class.forName(className);
            // A class that does not implement IApplicationListener throws ClassCastException here,
            // which none of the catches below handles; the caught loading and instantiation
            // failures are printed and null is returned.
            iapp = (IApplicationListener) appClass.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return iapp;
    }

    /**
     * Always queues the runnable, even on the main thread, so it runs after the current message
     * instead of inline.
     */
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        } else {
            logUtil.error("runOnMainThread 出错，mainThreadHandler和context均为null!");
        }
    }

    public Activity getContext() {
        return context;
    }

    // ---------------------------------------------- ACTIVITY CALLBACK

    public void onCreate() {
        logUtil.invocation("onCreate()");
        // Callbacks run in registration order; the null check always passes because the
        // constructor creates the list.
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    public void onStart() {
        logUtil.invocation("onStart()");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {
        logUtil.invocation("onPause");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onPause();
            }
        }
    }

    public void onResume() {
        logUtil.invocation("onResume");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onResume();
            }
        }
    }

    /**
     * Every callback receives the same Intent object.
     */
    public void onNewIntent(Intent newIntent) {
        logUtil.invocation("onNewIntent");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onNewIntent(newIntent);
            }
        }
    }

    public void onStop() {
        logUtil.invocation("onStop");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        logUtil.invocation("onDestroy");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onRestart() {
        logUtil.invocation("onRestart");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        logUtil.invocation("onConfigurationChanged");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    /**
     * The same arrays go to every callback, so a change made by one callback is seen by those
     * after it.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        logUtil.invocation("onRequestPermissionResult");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onRequestPermissionResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Nothing here filters by requestCode, so each callback sees every result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logUtil.invocation("onActivityResult");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The callbacks return nothing, so every one of them runs and none can stop the rest.
     */
    public void onBackPressed() {
        logUtil.invocation("onBackPressed");
        if (this.activityCallbacks != null) {
            for (IActivityCallback callback : this.activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

}
