package com.welretia.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welretia.game.sdk.net.HttpClient;
import com.welretia.getparameters.DataManager;
import com.welretia.getparameters.WelretiaHttp;
import com.welretia.sdk.PluginFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the ad parameter server (meta-data AT_PARAMETERS_DOMAIN) for the parameters of this
 * package and channel, and for the remote ad switch. Answers reach ADManager on the main thread.
 */
public class GetParameters {

    public static final String PARAMETERS_DOMAIN_NAME = "AT_PARAMETERS_DOMAIN";
    private static final String TAG = "ADManager";

    /**
     * The answer at that path of the server (meta-data AT_PARAMETERS_DOMAIN) for this package and
     * that channel; null for a status other than 200.
     */
    private static String fetch(Context context, String path, String channel) throws Exception {
        String domain = PluginFactory.getInstance().getMetaData(context.getApplicationContext())
                .getString(PARAMETERS_DOMAIN_NAME, "https://parameters.example");
        Map<String, String> query = new HashMap<String, String>();
        query.put("package", context.getPackageName());
        query.put("channel", channel);
        return HttpClient.httpGet(domain + path, query);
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
        new Thread(new Runnable() {
            public void run() {
                String message = null;
                try {
                    message = fetch(context, "/API/parameters", ADManager.channel);
                } catch (Exception e) {
                    Log.e(TAG, "获取参数失败: " + e);
                }
                if (message == null) {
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
    public void GetSwitch(final Context context, final String channel) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                String answer;
                try {
                    answer = fetch(context, "/API/switch", channel);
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
