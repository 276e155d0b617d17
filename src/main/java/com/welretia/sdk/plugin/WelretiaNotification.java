/*
 * Wraps a notification plugin in a lazily created singleton; init loads it from PluginFactory and
 * falls back to a default. The query and show methods forward to the plugin and do nothing, or
 * report false, until init has run.
 */
package com.welretia.sdk.plugin;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.INotification;
import com.welretia.sdk.Constants;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.impl.WelretiaDefaultNotification;

public class WelretiaNotification {

    private static WelretiaNotification instance = null;

    /**
     * Null until init runs; every method below checks it first.
     */
    private INotification notificationPlugin;

    private WelretiaNotification() {
    }

    public static WelretiaNotification getInstance() {
        if (instance == null) {
            instance = new WelretiaNotification();
        }

        return instance;
    }

    /**
     * The factory result falls back to WelretiaDefaultNotification, so notificationPlugin is never
     * null after init.
     */
    public void init() {
        notificationPlugin = (INotification) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_NOTIFICATION);
        if (notificationPlugin == null) {
            WelretiaSDK.getInstance().getLogUtil().progress("加载默认通知插件: WelretiaDefaultNotification");
            notificationPlugin = new WelretiaDefaultNotification();
        }
    }

    public boolean isSupport(String method) {
        // Before init this returns false for any method name; after init the plugin's own answer
        // is returned.
        return notificationPlugin == null ? false : notificationPlugin.isSupportMethod(method);
    }

    /**
     * Forwards to the plugin's showNotification despite the method's own spelling.
     */
    public void showNofitication() {
        if (notificationPlugin != null) {
            notificationPlugin.showNotification();
        }
    }

    /**
     * Forwards to the plugin and does nothing before init.
     */
    public void showMoregame() {
        if (notificationPlugin != null) {
            notificationPlugin.showMoregame();
        }
    }
}
