/*
 * Stand-in for the Umeng analytics SDK (com.umeng), which no registry serves by name: called
 * members only. It logs each call and keeps it in MobclickAgent.calls, where a test can see it.
 */
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        MobclickAgent.calls.add("init " + appKey + " " + channel);
    }
}
