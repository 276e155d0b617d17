/*
 * Forwards inventory queries and purchase consumption to a delivery plugin held by a lazily
 * created singleton. init loads the plugin through PluginFactory and falls back to a default.
 * Results reach the caller only through the listeners passed in, which go to the plugin unchanged.
 */
package com.welretia.sdk.plugin;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IConsumeListener;
import com.welretia.sdk.IDeliver;
import com.welretia.sdk.IQueryListener;
import com.welretia.sdk.Constants;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.impl.WelretiaDefaultDeliver;

import java.util.List;

public class WelretiaDeliver {

    private static WelretiaDeliver instance = null;

    /**
     * Null until init runs; both forwarding methods check it first.
     */
    private IDeliver deliverPlugin;

    private WelretiaDeliver() {
    }

    public static WelretiaDeliver getInstance() {

        if (instance == null) {
            instance = new WelretiaDeliver();
        }
        return instance;
    }

    /**
     * The factory result falls back to WelretiaDefaultDeliver, so deliverPlugin is never null
     * after init. Before init, both calls below do nothing and their listeners never fire.
     */
    public void init() {
        deliverPlugin =
                (IDeliver) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_DELIVER);

        if (deliverPlugin == null) {
            WelretiaSDK.getInstance().getLogUtil().progress("加载默认补单插件: WelretiaDefaultDeliver");
            deliverPlugin = new WelretiaDefaultDeliver();
        }
    }

    public void queryInventory(final String userId, final List<String> productIds,
                               final IQueryListener listener) {

        if (deliverPlugin != null) {

            // The user id, product id list and listener are passed on without any null or empty
            // check.
            deliverPlugin.queryInventory(userId, productIds, listener);
        }
    }


    public void consumePurchase(String productId, String extension, String cpOrderId, IConsumeListener listener) {
        if (deliverPlugin != null) {

            // All four arguments go to the plugin unchanged; consumePurchase checks none of them.
            deliverPlugin.consumePurchase(productId, extension, cpOrderId, listener);
        }
    }
}
