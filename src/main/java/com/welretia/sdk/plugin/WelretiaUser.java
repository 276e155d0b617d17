/*
 * Lazily created singleton that holds the user plugin. init always leaves a plugin in place,
 * either the listed one or the default. login, exit and the support check are forwarded to that
 * plugin and are no-ops only before init.
 */
package com.welretia.sdk.plugin;

import com.welretia.sdk.IUser;
import com.welretia.sdk.Constants;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.impl.WelretiaDefaultUser;

/**
 * @brief 用户插件的帮助类。
 */
public class WelretiaUser {

    private static WelretiaUser instance;

    private IUser userPlugin;

    private WelretiaUser() {
    }

    public static WelretiaUser getInstance() {
        if (instance == null) {
            instance = new WelretiaUser();
        }
        return instance;
    }

    /**
     * Falls back to WelretiaDefaultUser on the SDK's current Activity, then tells the SDK the
     * channel is initialized, which starts login.
     */
    public void init() {
        // A listed class that is not an IUser throws ClassCastException here instead of falling
        // back to the default.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_USER);
        if (userPlugin == null) {
            WelretiaSDK.getInstance().getLogUtil().progress("加载默认用户插件: WelretiaDefaultUser");
            userPlugin = new WelretiaDefaultUser(WelretiaSDK.getInstance().getContext());
        }
        // This runs only after userPlugin is set, so a login started by this call finds a plugin.
        WelretiaSDK.getInstance().onChannelInitialized();
    }

    /**
     * Returns false before init; after it, the answer is the plugin's own.
     */
    public boolean isSupport(String methodName) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(methodName);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.login();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            userPlugin.exit();
        }
    }
}
