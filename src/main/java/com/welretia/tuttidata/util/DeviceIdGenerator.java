package com.welretia.tuttidata.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdGenerator {

    @SuppressLint("MissingPermission")
    public static void generateDeviceID(Context context) {
        // The outer check skips the lock once uuid is set. The inner check stops two threads that
        // both saw null from generating twice.
        if (uuid == null) {
            synchronized (DeviceIdGenerator.class) {
                if (uuid == null) {
                    final SharedPreferences prefs = context.getSharedPreferences(
                            "g_device_id.xml", Context.MODE_PRIVATE);

                    // A stored ID always wins, so the value stays the same across runs even when
                    // it came from the random fallback.
                    final String id = prefs.getString("device_id", null);

                    if (id != null) {
                        // Use the ids previously computed and stored in the
                        // prefs file
                        uuid = id;
                    } else {

                        final String androidId = Settings.Secure.getString(
                                context.getContentResolver(), Settings.Secure.ANDROID_ID);

                        // Use the Android ID unless it's broken, in which case
                        // fallback on deviceId,
                        // unless it's not available, then fallback on a random
                        // number which we store
                        // to a prefs file
                        try {
                            // This one listed value is handled the same as a missing Android ID.
                            if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                // nameUUIDFromBytes is deterministic, so the same Android ID
                                // always gives the same UUID.
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                            } else {
                                String deviceId = null;
                                try {
                                    final TelephonyManager tm = (TelephonyManager) context
                                            .getSystemService(Context.TELEPHONY_SERVICE);
                                    deviceId = tm.getDeviceId();
                                } catch (SecurityException e) {
                                    // A SecurityException is logged and treated as no device ID,
                                    // which leads to the random fallback.
                                    Log.e("TuttiDataLog", "getDeviceId exception", e);
                                }
                                // A random UUID differs on every run; only the write to prefs
                                // below keeps it stable.
                                uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId
                                        .getBytes("utf8")).toString() : UUID.randomUUID()
                                        .toString();
                            }
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }

                        // Write the value out to the prefs file
                        prefs.edit().putString("device_id", uuid).apply();
                    }
                }
            }
        }
    }

    /**
     * Gets the device ID, generating it the first time
     *
     * @param context 上下文
     * @return 设备id
     */
    public static String getDeviceID(Context context) {
        // Only the first call uses the Context. Later calls return the cached uuid.
        if (uuid == null) {
            generateDeviceID(context);
        }
        return uuid;
    }

    /**
     * Null until generateDeviceID or getDeviceID has run.
     */
    public static String uuid;
}
