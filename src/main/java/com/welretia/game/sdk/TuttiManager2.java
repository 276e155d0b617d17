/*
 * Holds the shared state and entry points for loading and showing eidos1, eidos2 and eidos3 ads
 * through TuttiManager. init must run first: it stores the context, the activity, the app id from
 * meta-data and the device-based user id that later loads pass to TuttiManager.init. Loads pass
 * through the static loadReady gate and, for the eidos3-then-eidos2 chain begun by
 * startEidos3Chain, through the downloading and chainStarted flags that the chain listeners clear
 * again. Show and load calls install listeners on the Eidos manager singletons before starting, so
 * callbacks reach that flow.
 */
package com.welretia.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.welretia.game.sdk.Function.AdManager;
import com.welretia.game.sdk.constants.AvailableInfo;
import com.welretia.game.sdk.eidos1.Eidos1Manager;
import com.welretia.game.sdk.eidos2.Eidos2Manager;
import com.welretia.game.sdk.eidos3.Eidos3Manager;
import com.welretia.game.sdk.util.FileUtil;
import com.welretia.game.sdk.util.StringUtil;
import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.OnAdsInitListener;
import com.welretia.sdk.OnAdsSplashListener;
import com.welretia.sdk.OnTuInitListener;
import com.welretia.tuttidata.util.DeviceIdGenerator;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class TuttiManager2 {

    /**
     * loadReady lets one load start at a time, and the entry points clear it before loading. It is
     * set back to true when loading ends, on success or failure (the lookup, load and show
     * listeners), and on the "downloading" early returns.
     */
    public static Boolean loadReady = Boolean.TRUE;

    public static int pickedIndex = 0;

    public static String tag;

    /**
     * Static and shared; both the constructor and init overwrite it, and startMainActivity
     * finishes it.
     */
    static Activity activity;

    /**
     * Set by the load methods while chainStarted is true and cleared by the chain listeners; while
     * set, eidos2, eidos3, Leidos3 and loadEidos3WithAds refuse to load, and Leidos2 refuses only
     * if chainStarted is set too.
     */
    static Boolean downloading = Boolean.FALSE;

    /**
     * Set by startEidos3Chain; Eidos2Listener clears it, and Eidos3Listener clears it on failure.
     */
    static Boolean chainStarted = Boolean.FALSE;

    /** Set when the match or a lookup fails. */
    static Boolean adFailed = Boolean.FALSE;
    /**
     * Supplies the ad position id in reportAds and getEidos1Id when no stored id is found.
     */
    AvailableInfo availableInfo;

    Context context;
    /**
     * Set by setUserId once a device id is found and not reset here; reportAds uploads only while
     * it is true.
     */
    Boolean userIdReady = Boolean.FALSE;
    private String appId;
    private String userId;

    TuttiManager2(Activity activity) {
        TuttiManager2.activity = activity;
    }

    /**
     * Unlike the eidos2 and eidos3 loads, this does not look at downloading or chainStarted.
     */
    private void Leidos1(OnTuInitListener listener) {

        setUserId(listener);
        TuttiManager.getInstance().init(context, activity, appId, userId, "eidos1", new Eidos1LoadListener(this, listener));
    }

    final void Leidos2(OnTuInitListener listener) {

        // Leidos2 refuses only when downloading and chainStarted are both set, so mid-chain, with
        // downloading just cleared by Eidos3Listener and chainStarted still true, it passes and
        // sets downloading again; a refusal reopens loadReady.
        if (downloading) {

            if (chainStarted) {

                TuttiManager.getInstance().showToast(context, "正在下载");

                loadReady = true;

                return;
            }

        }

        if (chainStarted) {

            downloading = Boolean.TRUE;

        }
        setUserId(listener);
        TuttiManager.getInstance().init(context, activity, appId, userId, "eidos2", new Eidos2LoadListener(this, listener));
    }

    // Only the manager of the type being loaded gets the listener, so that a load of another type
    // still running reports to its own flow.
    final void setLoadListeners(OnTuInitListener listener, String type) {

        if (type.equals("eidos1")) {
            Eidos1Manager.getInstance().setListener(new Eidos1GetListener(this, listener));
        } else if (type.equals("eidos2")) {
            Eidos2Manager.getInstance().setListener(new Eidos2GetListener(this, listener));
        } else {
            // Any type other than eidos1 or eidos2 goes to the eidos3 manager; a null type throws
            // at the first equals.
            Eidos3Manager.getInstance().setListener(new Eidos4GetListener(this, listener));
        }
    }

    private void setShowListeners(OnAdsSplashListener listener) {

        Eidos1Manager.getInstance().setListener(new Eidos1SplashListener(this, listener));
    }

    /**
     * Unlike the splash overload, which sets only the eidos1 manager, this one replaces the
     * listeners on all three managers.
     */
    private void setShowListeners(OnTuInitListener listener) {

        Eidos1Manager.getInstance().setListener(new Eidos1FlowListener(this, listener));

        Eidos2Manager.getInstance().setListener(new Eidos2FlowListener(this, listener));

        Eidos3Manager.getInstance().setListener(new Eidos3FlowListener(this, listener));
    }

    // With continuous loading on, eidos1 always takes the first entry; otherwise a random one
    static int pickIndex(TuttiManager2 manager, String type) {
        // The manager argument is unused; with an empty list both random calls throw
        // IllegalArgumentException, and for three entries the random pick is 0, 1 or 2.
        TuttiManager.getInstance();
        int size = TuttiManager.getAvailableInfos().size();
        return !TuttiManager.continuous || !type.equals("eidos1")
                ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ThreadLocalRandom.current().nextInt(0, size)
                : new Random().nextInt(size) : 0;
    }

    public static TuttiManager2 getInstance() {

        return CoreHolder.core;
    }

    static void reportAds(TuttiManager2 manager, String type, String action, int count) {
        String id;
        // In continuous mode the id is entry 1 when useSecondAd is set, else entry 0, so the first
        // case needs two entries; otherwise the tutti_<type> id stored under Tutti_id is used,
        // unless AdManager reports it missing, when availableInfo's id is used.
        if (TuttiManager.continuous) {
            if (TuttiManager.useSecondAd) {
                TuttiManager.getInstance();
                id = TuttiManager.getAvailableInfos().get(1).getAdPosId();
            } else {
                TuttiManager.getInstance();
                id = TuttiManager.getAvailableInfos().get(0).getAdPosId();
            }
        } else {
            AdManager.getInstance();
            id = !AdManager.isMissing(manager.context, "tutti_" + type)
                    ? FileUtil.getPreferences(manager.context, "Tutti_id", "tutti_" + type)
                    : manager.availableInfo.getAdPosId();
        }
        // Without a user id nothing is uploaded; the skip is only logged.
        if (manager.userIdReady) {
            TuttiManager.getInstance().uploadAds(type, action, id, 1);
        } else {
            TuttiLogger.d("tutti", "未获取到UserId，无法上传Ads");
        }
    }

    static void reload(TuttiManager2 manager, String type) {
        // These type names are capitalised and Eidos4 maps to Leidos3; any other value, lowercase
        // eidos2 included, does nothing.
        if (type.equals("Eidos2")) {
            manager.Leidos2(new Eidos2LogListener(manager));
        } else if (type.equals("Eidos4")) {
            manager.Leidos3(new Eidos3LogListener(manager));
        }
    }

    final void registerAdsListener(IAdsListener listener) {

        // Replaces whatever listener the eidos3 manager held, including one set by a load or show
        // call.
        Eidos3Manager.getInstance().setListener(new AdsCallback(this, listener));
    }

    /**
     * Puts the default listener on the ad manager of that type, in place of its show or load
     * listener; the other managers keep theirs.
     */
    static void resetListeners(TuttiManager2 manager, String type) {
        // Any type other than eidos1 or eidos2 resets the eidos3 manager.
        if (type.equals("eidos1")) {
            Eidos1Manager.getInstance().setListener(new Eidos1AdListener(manager));
        } else if (type.equals("eidos2")) {
            Eidos2Manager.getInstance().setListener(new Eidos2Callback(manager));
        } else {
            Eidos3Manager.getInstance().setListener(new Eidos3Callback(manager));
        }
    }

    // Starts the activity named by the "MainActivity" string resource and closes the current one
    static void startMainActivity(TuttiManager2 manager) {
        try {
            Intent intent = new Intent();
            Activity current = TuttiManager2.activity;
            // getIdentifier returns 0 when no MainActivity string exists; getString then throws,
            // the catch logs it and the current activity stays open.
            intent.setClassName(current,
                    current.getString(TuttiManager2.activity.getResources().getIdentifier("MainActivity", "string", TuttiManager2.activity.getPackageName())));
            TuttiManager2.activity.startActivity(intent);
            TuttiManager2.activity.finish();
        } catch (Throwable t) {
            Log.e("tutti_a", "" + t.toString());
        }
    }

    /**
     * Same id rule as reportAds, with the type fixed to eidos1.
     */
    static String getEidos1Id(TuttiManager2 manager) {
        String id;
        if (TuttiManager.continuous) {
            if (TuttiManager.useSecondAd) {
                TuttiManager.getInstance();
                id = TuttiManager.getAvailableInfos().get(1).getAdPosId();
            } else {
                TuttiManager.getInstance();
                id = TuttiManager.getAvailableInfos().get(0).getAdPosId();
            }
        } else {
            AdManager.getInstance();
            id = !AdManager.isMissing(manager.context, "tutti_eidos1")
                    ? FileUtil.getPreferences(manager.context, "Tutti_id", "tutti_eidos1")
                    : manager.availableInfo.getAdPosId();
        }
        return id;
    }

    private void eidos1(OnTuInitListener listener) {

        setUserId(listener);
        TuttiManager.getInstance().init(context, activity, appId, userId, "eidos1", new Eidos1ReadyListener(this, listener));
    }

    private void eidos2(OnTuInitListener listener) {

        // A refused call reopens loadReady, since the entry gate closed it and no listener will
        // run to set it back.
        if (downloading) {

            TuttiManager.getInstance().showToast(context, "正在下载");

            loadReady = true;

            return;
        }

        if (chainStarted) {
            downloading = Boolean.TRUE;

        }
        setUserId(listener);
        TuttiManager.getInstance().init(context, activity, appId, userId, "eidos2", new Eidos2ChainListener(this, listener));
    }

    /**
     * The two overloads differ only in listener type; on an empty id or an exception the listener
     * is told, userId keeps its earlier value, null before the first success, and callers still go
     * on to TuttiManager.init.
     */
    private void setUserId(OnAdsInitListener listener) {
        try {
            if (StringUtil.isEmpty(DeviceIdGenerator.getDeviceID(activity))) {
                listener.onFailed("UserID is null");
                Log.e("tutti_a", "UserID is null");
            } else {
                userId = DeviceIdGenerator.getDeviceID(activity);
                userIdReady = true;
            }
        } catch (Throwable t) {
            listener.onFailed(t.toString());
            Log.e("tutti_a", t.toString() + "");
        }
    }

    private void setUserId(OnTuInitListener listener) {
        try {
            if (StringUtil.isEmpty(DeviceIdGenerator.getDeviceID(activity))) {
                listener.onFailed("UserID is null");
                Log.e("tutti_a", "UserID is null");
            } else {
                userId = DeviceIdGenerator.getDeviceID(activity);
                userIdReady = true;
            }
        } catch (Throwable t) {
            listener.onFailed(t.toString());
            Log.e("tutti_a", t.toString() + "");
        }
    }

    final void Eidos1(OnTuInitListener listener) {

        // A call made while loadReady is false returns without calling the listener.
        if (loadReady) {

            loadReady = false;

            eidos1(listener);
        }
    }

    final void Eidos2(OnTuInitListener listener) {

        if (loadReady) {

            loadReady = false;

            eidos2(listener);
        }
    }

    final void LEidos1(OnTuInitListener listener) {

        if (loadReady) {

            loadReady = false;

            Leidos1(listener);
        }
    }

    final void LEidos2(OnTuInitListener listener) {

        if (loadReady) {

            loadReady = false;

            Leidos2(listener);
        }
    }

    final void LEidos3(OnTuInitListener listener) {

        if (loadReady) {

            loadReady = false;

            Leidos3(listener);
        }
    }

    public final void Leidos3(OnTuInitListener listener) {

        // Refuses on downloading alone; under startEidos3Chain, chainStarted is already set, so
        // the load marks downloading here.
        if (downloading) {

            TuttiManager.getInstance().showToast(context, "正在下载");

            loadReady = true;

            return;
        }

        if (chainStarted) {

            downloading = Boolean.TRUE;

        }
        setUserId(listener);
        TuttiManager.getInstance().init(context, activity, appId, userId, "eidos3", new Eidos3LoadListener(this, listener));
    }

    /**
     * Listeners go on before playSplash so the splash callbacks reach this listener.
     */
    final void SEidos1(OnAdsSplashListener listener) {

        setShowListeners(listener);

        TuttiManager.getInstance().playSplash();
    }

    final void SEidos2(OnTuInitListener listener) {

        setShowListeners(listener);

        TuttiManager.getInstance().playInterstitial();
    }

    final void init(Context context, Activity activity, boolean debug, boolean showNow, OnAdsInitListener listener) {

        this.context = context;

        TuttiManager2.activity = activity;

        // A failed meta-data read is reported to the listener, yet init carries on with appId
        // unchanged.
        try {

            this.appId = WelretiaSDK.getInstance().getMetaData().getString("TUTTIDATA_APPID");
        } catch (Throwable t) {

            TuttiLogger.d("tutti", "appid is null");
            listener.onFailed(t.toString());
        }

        TuttiLogger.d("tutti", "appId = " + this.appId);

        setUserId(listener);

        TuttiManager.getInstance().initAds(context, activity, this.appId, this.userId, debug, showNow, listener);
    }

    final void loadAds(IAdsListener listener) {

        // The eidos3 listener is registered before playRewardVideo so its callbacks reach the
        // caller.
        registerAdsListener(listener);

        TuttiManager.getInstance().playRewardVideo();
    }

    final void loadEidos3WithAds(OnTuInitListener listener, IAdsListener adsListener) {

        // Joins the entry gate to the eidos3 load: the gate closes first and reopens if
        // downloading stops the load.
        if (!loadReady) {
            return;
        }

        loadReady = false;
        if (downloading) {
            TuttiManager.getInstance().showToast(context, "正在下载");
            loadReady = true;
            return;
        }
        if (chainStarted) {
            downloading = true;
        }
        setUserId(listener);
        TuttiManager.getInstance().init(context, activity, appId, userId, "eidos3", new Eidos3AdsChainListener(this, adsListener, listener));
    }

    final void startEidos3Chain() {

        // chainStarted must be set before Leidos3 so Leidos3 marks downloading; this path skips
        // the loadReady gate.
        TuttiManager2.chainStarted = true;

        TuttiLogger.d("Leidos3 start!");

        Leidos3(new Eidos3Listener(this));
    }

    /**
     * Same guard as Leidos3; only the listener wrapped around the caller's differs.
     */
    public final void eidos3(OnTuInitListener listener) {

        if (downloading) {

            TuttiManager.getInstance().showToast(context, "正在下载");

            loadReady = true;

            return;
        }

        if (chainStarted) {

            downloading = Boolean.TRUE;

        }
        setUserId(listener);
        TuttiManager.getInstance().init(context, activity, appId, userId, "eidos3", new Eidos3ChainListener(this, listener));
    }
}
