package com.welretia.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SDKTools {

    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * The text after the prefix of the first APK entry named META-INF/&lt;prefix&gt;..., or "" when
     * the APK has none or cannot be read. For example "META-INF/atchannel_12" gives "12".
     */
    public static String getLogicChannel(Context context, String prefix) {
        String entryPrefix = "META-INF/" + prefix;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(context.getApplicationInfo().sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                if (entryName.startsWith(entryPrefix)) {
                    return entryName.substring(entryPrefix.length());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * Reads a properties file from the assets. Returns null when the file is absent. With trim set,
     * the whitespace around each value is dropped.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName, boolean trim) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            Properties props = new Properties();
            props.load(in);
            Map<String, String> map = new HashMap<String, String>();
            for (String key : props.stringPropertyNames()) {
                String value = props.getProperty(key);
                map.put(key, trim ? value.trim() : value);
            }
            return map;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
