package com.welretia.ad;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welretia.getparameters.DataManager;
import com.welretia.getparameters.WelretiaHttp;
import com.welretia.sdk.WelretiaSDK;

/**
 * Asks the ad parameter server (meta-data AT_PARAMETERS_DOMAIN) for the parameters of this
 * package and channel, and for the remote ad switch. Answers reach ADManager on the main thread.
 */
public class GetParameters {

    public static final String PARAMETERS_DOMAIN_NAME = "AT_PARAMETERS_DOMAIN";
    private static final String TAG = "ADManager";

    private static String domain() {
        Bundle metadata = WelretiaSDK.getInstance().getMetaData();
        if (metadata == null) {
            metadata = new Bundle();
        }
        return metadata.getString(PARAMETERS_DOMAIN_NAME, "https://parameters.example");
    }

    private static String query(Context context, String channel) {
        return "?package=" + Uri.encode(context.getPackageName()) + "&channel=" + Uri.encode(channel);
    }

    /**
     * Kept parameters are used as they are; otherwise they are fetched and kept. Either way
     * CallBackMessage gets the JSON, "package no exits" or "network error" once.
     */
    public void GetMessage(final Context context) {
        final Handler main = new Handler(Looper.getMainLooper());
        String kept = new DataManager().GetData(context);
        if (kept != null) {
            Log.d(TAG, "使用本地保存的参数");
            WelretiaHttp.getInstance().setParameters(kept);
            callBack(main, context, kept);
            return;
        }
        final String url = domain() + "/API/parameters" + query(context, ADManager.channel);
        new Thread(new Runnable() {
            public void run() {
                String message;
                try {
                    message = WelretiaHttp.getInstance().get(url);
                } catch (Exception e) {
                    Log.e(TAG, "获取参数失败: " + e);
                    message = "network error";
                }
                WelretiaHttp.getInstance().setParameters(message);
                if (WelretiaHttp.getInstance().hasParameters()) {
                    new DataManager().SaveData(context, message);
                }
                callBack(main, context, message);
            }
        }).start();
    }

    private static void callBack(Handler main, final Context context, final String message) {
        main.post(new Runnable() {
            public void run() {
                ADManager.getInstance().CallBackMessage(message, context);
            }
        });
    }

    /**
     * Fetches the switch; CallBackSwitchMessage gets the answer, or "error", on the main thread,
     * after the CallBackMessage that asked for it has set up its network.
     */
    public void GetSwitch(Context context, String channel) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String url = domain() + "/API/switch" + query(context, channel);
        new Thread(new Runnable() {
            public void run() {
                String answer;
                try {
                    answer = WelretiaHttp.getInstance().get(url);
                } catch (Exception e) {
                    Log.e(TAG, "获取开关失败: " + e);
                    answer = "error";
                }
                WelretiaHttp.getInstance().setSwitch(answer);
                final String message = WelretiaHttp.getInstance().SwitchParseJson("status") != null ? answer : "error";
                main.post(new Runnable() {
                    public void run() {
                        ADManager.getInstance().CallBackSwitchMessage(message);
                    }
                });
            }
        }).start();
    }
}
