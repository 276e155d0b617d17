/*
 * Shows a launch-screen ad and then opens the host app's main activity. onCreate asks for missing
 * runtime permissions on Android 6.0 and later, and both outcomes of that step reach getmessage.
 * getmessage reads ad ids for the current channel and picks one of two SDK paths: the TTAdSdk
 * splash loaded by loadSplashAd, or the SplashAD splash built in gdt_splashActivity. Errors,
 * timeouts, skips, dismissals and missing configuration all end in goToMainActivity, which starts
 * the configured main activity and finishes this one. mForceGoMain is set in onStop and read in
 * onResume, so a user who leaves and comes back is sent straight on to the main screen.
 */
package com.welretia.sdk.channel.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.welretia.ad.ADManager;
import com.welretia.ad.GetParameters;
import com.welretia.getparameters.WelretiaHttp;
import com.welretia.tuttidata.api.TuttiData;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {
    private static final String TAG = "ADManager";

    /**
     * The activity's root content frame (android.R.id.content), so ad views are layered over the
     * inflated loading layout rather than replacing it.
     */
    private FrameLayout mSplashContainer;

    /**
     * Set once the activity stops; if it resumes after that, onResume skips the ad and goes to the
     * main activity.
     */
    private boolean mForceGoMain;
    private boolean mHasLoaded;

    /**
     * Time limit in milliseconds passed to the TTAdNative splash request; when it runs out, the
     * listener's onTimeout fires.
     */
    private static final int AD_TIME_OUT = 3000;
    private static final int MSG_GO_MAIN = 1;

    /**
     * Ad app id and splash slot id for each SDK, filled by getmessage from channel-prefixed keys
     * or, failing that, from unprefixed keys.
     */
    private String GDT_APPID, GDT_SplashID;
    private String CSJ_APPID, CSJ_SplashID;

    private String channel;

    private SplashAD splashAD;

    /**
     * Created from TTAdSdk only after init, and must be set before loadSplashAd runs.
     */
    private TTAdNative mTTAdNative;
    GetParameters Getparameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Getparameters = new GetParameters();
        // The layout id is resolved by name at runtime, so the host app must ship a layout named
        // loading; getIdentifier returns 0 when no such resource exists.
        setContentView(getResources().getIdentifier("loading", "layout", getPackageName()));
        mSplashContainer = findViewById(android.R.id.content);

        // Runtime permissions exist from API 23 (M); older devices hold manifest permissions from
        // install, so the check is skipped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            getmessage();
        }

    }

    @SuppressLint("NewApi")
    private void checkAndRequestPermission() {
        // Collects only the permissions not yet granted, so a launch with all three already
        // granted goes straight to getmessage without a prompt.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (lackedPermission.size() == 0) {
            getmessage();
        } else {
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // 1024 is the request code matched in onRequestPermissionsResult; the system answers
            // asynchronously, so the ad flow resumes there.
            requestPermissions(requestPermissions, 1024);
        }


    }

    /**
     * Returns false at the first denial; an empty result array, which the system delivers when the
     * request is interrupted, counts as all granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches call getmessage, so the ad flow continues whether or not the permissions
        // were granted.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            getmessage();
        } else {
            getmessage();
        }
    }

    /**
     * Resolves ad ids in a fixed order: the channel-prefixed CSJ pair, then the channel-prefixed
     * GDT pair, then the unprefixed CSJ and GDT pairs. A pair is used only when both its app id
     * and slot id are non-null. For a channel X with X_CSJ_APPID set but X_CSJ_Splash null, the
     * CSJ pair is skipped and the GDT check runs. With no usable pair, the splash is skipped.
     */
    private void getmessage() {
        ADManager.getInstance();
        channel = ADManager.getChannelFromMeta(this);
        CSJ_APPID = WelretiaHttp.getInstance().ParseJson(channel + "_CSJ_APPID");
        CSJ_SplashID = WelretiaHttp.getInstance().ParseJson(channel + "_CSJ_Splash");
        GDT_APPID = WelretiaHttp.getInstance().ParseJson(channel + "_GDT_APPID");
        GDT_SplashID = WelretiaHttp.getInstance().ParseJson(channel + "_GDT_Splash");

        if (CSJ_APPID != null && CSJ_SplashID != null) {
            Log.d(TAG, "设置为" + channel + "CSJ开屏广告");
            csj_splashActivity();
        } else if (GDT_APPID != null && GDT_SplashID != null) {
            Log.d(TAG, "设置为" + channel + "GDT开屏广告");
            gdt_splashActivity();
        } else {
            // The fallback overwrites all four fields with the unprefixed keys, so no
            // channel-prefixed value reaches the SDK calls.
            CSJ_APPID = WelretiaHttp.getInstance().ParseJson("CSJ_APPID");
            CSJ_SplashID = WelretiaHttp.getInstance().ParseJson("CSJ_Splash");
            GDT_APPID = WelretiaHttp.getInstance().ParseJson("GDT_APPID");
            GDT_SplashID = WelretiaHttp.getInstance().ParseJson("GDT_Splash");
            if (CSJ_APPID != null && CSJ_SplashID != null) {
                Log.d(TAG, "通用CSJ开屏广告");
                csj_splashActivity();
            } else if (GDT_APPID != null && GDT_SplashID != null) {
                Log.d(TAG, "通用GDT开屏广告");
                gdt_splashActivity();
            } else {
                Log.d(TAG, "无开屏参数 不展示");
                goToMainActivity();
            }
        }
    }

    private void csj_splashActivity() {
        // Init with CSJ_APPID has to happen before an ad native can be created from the ad
        // manager.
        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId(CSJ_APPID)
                .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("WelreTia_Game")
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build());

        // Created after init and before loadSplashAd, which relies on mTTAdNative being set.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        loadSplashAd();
    }

    private void gdt_splashActivity() {
        // GDT_SplashID is the slot, and the final 2000 is the SDK's fetch limit in milliseconds.
        splashAD = new SplashAD(this, GDT_SplashID, new SplashADListener() {
            @Override
            public void onADClicked() {
                // Click and exposure are reported to both TalkingDataGA and TuttiData under the
                // same event names and a one-entry map naming the ad source, matching the events
                // sent by the TTAdSdk path.
                Map<String, String> userMap = new HashMap<>();
                userMap.put("广告渠道", "广点通");
                TalkingDataGA.onEvent("开屏-点击", userMap);
                TuttiData.getInstance().event("开屏-点击", userMap);
            }

            @Override
            public void onADDismissed() {
                // Dismissal, like onNoAD below, leaves the splash for the main activity.
                goToMainActivity();//跳转至主界面
            }

            @Override
            public void onADExposure() {
                Map<String, String> userMap = new HashMap<>();
                userMap.put("广告渠道", "广点通");
                TalkingDataGA.onEvent("开屏-展示", userMap);
                TuttiData.getInstance().event("开屏-展示", userMap);
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Log.d(TAG, "广点通onADLoaded");
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "onNoAD=" + adError.getErrorMsg());
                goToMainActivity();
            }
        }, 2000);
        // Fetches and renders into the content frame in one call; results arrive through the
        // listener above.
        splashAD.fetchAndShowIn(mSplashContainer);
    }

    private void loadSplashAd() {
        // Requests a 1080x1920 image creative for the CSJ slot, with deep links allowed.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(CSJ_SplashID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        // AD_TIME_OUT bounds the wait; onError and onTimeout both go straight to the main
        // activity.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, message);
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                mHasLoaded = true;
                // A null ad returns here without navigating and without attaching a listener.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad's view is added over the loading layout; with no view there is nothing to
                // show, so navigation starts, though the listener below is still attached.
                if (view != null) {
                    mSplashContainer.addView(view);
                } else {
                    goToMainActivity();
                }
                //设置广告互动监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                        Map<String, String> userMap = new HashMap<>();
                        userMap.put("广告渠道", "穿山甲");
                        TalkingDataGA.onEvent("开屏-点击", userMap);
                        TuttiData.getInstance().event("开屏-点击", userMap);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                        Map<String, String> userMap = new HashMap<>();
                        userMap.put("广告渠道", "穿山甲");
                        TalkingDataGA.onEvent("开屏-展示", userMap);
                        TuttiData.getInstance().event("开屏-展示", userMap);
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }


    /**
     * The target class name comes from a string resource named MainActivity, so the host app
     * decides the destination; finish removes the splash from the back stack so Back cannot return
     * to it.
     */
    private void goToMainActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, getString(getResources().getIdentifier("MainActivity", "string", getPackageName())));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        // Checked before super.onResume; a user returning after the screen was hidden, for example
        // by an opened ad page, is sent on instead of seeing a stale splash.
        if (mForceGoMain) {
            goToMainActivity();
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mForceGoMain = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home so the splash cannot be dismissed mid-ad; other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
