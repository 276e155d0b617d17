package com.welretia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the app's plugin list and SDK params from the assets, and creates the plugins.
 * The plugin list (PLUGIN_CONFIG) maps a plugin type from Constants to a class name, one
 * "type=class" line each; the SDK params (DEVELOPER_CONFIG) are "AT_*=value" lines.
 */
public class PluginFactory {

    public static final String PLUGIN_CONFIG = "welretia_plugin_config.properties";
    public static final String DEVELOPER_CONFIG = "welretia_developer_config.properties";

    private static PluginFactory instance;

    private Map<Integer, String> supportedPlugins = new HashMap<Integer, String>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Replaces the list loaded before. A missing file leaves no plugin listed.
     */
    public void loadPluginInfo(Context context) {
        supportedPlugins.clear();
        Map<String, String> config = SDKTools.getAssetPropConfig(context, PLUGIN_CONFIG, true);
        if (config == null) {
            WelretiaSDK.getInstance().getLogUtil().progress("没有插件列表: " + PLUGIN_CONFIG);
            return;
        }
        for (Map.Entry<String, String> entry : config.entrySet()) {
            try {
                supportedPlugins.put(Integer.parseInt(entry.getKey().trim()), entry.getValue());
            } catch (NumberFormatException e) {
                WelretiaSDK.getInstance().getLogUtil().error("插件类型不是数字: " + entry.getKey());
            }
        }
    }

    /**
     * Empty params, not null, when the file is missing, so every getter falls back.
     */
    public SDKParams getSDKParams(Context context) {
        return new SDKParams(SDKTools.getAssetPropConfig(context, DEVELOPER_CONFIG, true));
    }

    /**
     * The application's meta-data, or an empty Bundle when it has none.
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            WelretiaSDK.getInstance().getLogUtil().exception("getMetaData", e);
        }
        return new Bundle();
    }

    /**
     * Creates the class listed for the type: through its (Activity) constructor with the SDK's
     * current Activity where it has one, else through its no-arg constructor. Null when no class
     * is listed or it cannot be created.
     */
    public Object initPlugin(int type) {
        String className = supportedPlugins.get(type);
        if (className == null) {
            WelretiaSDK.getInstance().getLogUtil().progress("未配置插件: " + Constants.pluginTypeNameOf(type));
            return null;
        }
        try {
            Class<?> clazz = Class.forName(className);
            try {
                Constructor<?> withActivity = clazz.getConstructor(Activity.class);
                return withActivity.newInstance(WelretiaSDK.getInstance().getContext());
            } catch (NoSuchMethodException e) {
                return clazz.getConstructor().newInstance();
            }
        } catch (Exception e) {
            WelretiaSDK.getInstance().getLogUtil().exception("创建插件失败: " + className, e);
            return null;
        }
    }
}
