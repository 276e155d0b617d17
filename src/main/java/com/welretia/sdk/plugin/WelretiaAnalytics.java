package com.welretia.sdk.plugin;

import com.welretia.sdk.IAnalytics;
import com.welretia.sdk.Constants;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.WelretiaSDK;

/**
 * @brief 数据统计插件的帮助类。There is no default plugin: without one listed every call is
 * dropped.
 */
public class WelretiaAnalytics {

    private static WelretiaAnalytics instance;

    private IAnalytics analyticsPlugin;

    private WelretiaAnalytics() {
    }

    public static WelretiaAnalytics getInstance() {
        if (instance == null) {
            instance = new WelretiaAnalytics();
        }
        return instance;
    }

    public void init() {
        analyticsPlugin = (IAnalytics) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_ANALYTICS);
        if (analyticsPlugin == null) {
            WelretiaSDK.getInstance().getLogUtil().progress("没有数据统计插件");
        }
    }

    /**
     * The user logs in under the channel, which takes the plugin's server place.
     */
    public void login(String channel, String userId) {
        if (analyticsPlugin != null) {
            analyticsPlugin.login(userId, channel);
        }
    }

    public void chargeRequest(String cpOrderId, String productId, double cost) {
        if (analyticsPlugin != null) {
            analyticsPlugin.chargeRequest(cpOrderId, productId, cost);
        }
    }

    /**
     * IAnalytics.chargeSuccess takes the coin (the product) first and the charge id second.
     */
    public void chargeSuccess(String cpOrderId, String productId, double price) {
        if (analyticsPlugin != null) {
            analyticsPlugin.chargeSuccess(productId, cpOrderId, price);
        }
    }
}
