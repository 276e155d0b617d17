package com.welretia.sdk.log;

import android.content.Context;

/**
 * The SDK's log, started by WelretiaApplication when the app attaches and stopped when it
 * terminates. Messages are written to android.util.Log only while it is started.
 */
public class Log {

    private static boolean started = false;

    public static void init(Context context) {
        started = true;
    }

    public static void destory() {
        started = false;
    }

    public static void d(String tag, String msg) {
        if (started) {
            android.util.Log.d(tag, msg);
        }
    }
}
