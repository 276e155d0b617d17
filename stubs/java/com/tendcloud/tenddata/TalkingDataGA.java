/*
 * Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata), which no registry
 * serves: called members only. It logs each call and keeps it in calls, where a test can see it.
 */
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    static void record(String call) {
        Log.d("TalkingDataGA", call);
        calls.add(call);
    }

    public static void init(Context context, String appId, String channel) {
        record("init " + appId + " " + channel);
    }

    /** The stand-in has no device id of its own. */
    public static String getDeviceId(Context context) {
        return null;
    }

    public static void onEvent(String event, Map<String, ?> parameters) {
        record("onEvent " + event + " " + parameters);
    }

    public static void onResume(Activity activity) {
        record("onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        record("onPause " + activity.getClass().getSimpleName());
    }
}
