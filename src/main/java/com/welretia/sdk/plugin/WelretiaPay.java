/*
 * Sends payment requests to a pay plugin obtained from PluginFactory, or to WelretiaDefaultPay
 * when none is returned, held in a lazily created singleton. pay(PayParams) stores the listener on
 * the SDK, reports the charge request to analytics, and then hands the parameters to the plugin.
 * pay(productId, userId, listener) builds those parameters in one of two ways. On channel 0 it
 * uses fixed placeholder text and a price of "1". On any other channel it asks WelretiaDeliver for
 * the product and pays only when exactly one matching product comes back; otherwise it reports
 * failure to the listener. Both pay methods return silently if init has not run.
 */
package com.welretia.sdk.plugin;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IPay;
import com.welretia.sdk.IPayListener;
import com.welretia.sdk.IQueryListener;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.Constants;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.impl.WelretiaDefaultPay;
import com.welretia.sdk.server.WelretiaUtil;
import com.welretia.sdk.server.Inventory;
import com.welretia.sdk.server.json.ProductInfo;

import java.util.Collections;
import java.util.List;

/**
 * @brief 支付插件的帮助类。
 */

public class WelretiaPay {

    private static WelretiaPay instance;

    /**
     * Null until init runs. Afterwards it is never null, because of the default fallback.
     */
    private IPay payPlugin;

    private WelretiaPay() {
    }

    public static WelretiaPay getInstance() {
        if (instance == null){
            instance = new WelretiaPay();
        }
        return instance;
    }


    /**
     * Each call fetches the plugin from the factory again and replaces the previous one.
     */
    public void init(){
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_PAY);
        if(payPlugin == null){
            WelretiaSDK.getInstance().getLogUtil().progress("加载默认支付插件: " + "WelretiaDefaultPay");
            payPlugin = new WelretiaDefaultPay();// 支付插件不能缺少
        }
    }

    public boolean isSupport(String methodName) {
        if(payPlugin == null){
            return false;
        }

        return payPlugin.isSupportMethod(methodName);
    }


    public void pay(PayParams data, IPayListener listener){
        if(payPlugin != null){
            // The listener is kept on the SDK rather than passed to the plugin, and a later pay
            // call replaces it.
            WelretiaSDK.getInstance().setPayListener(listener);
            // The cost is the price string parsed as a double, times the number bought. For
            // example, price "1.5" with a buy count of 2 gives 3.0. A non-numeric price throws
            // NumberFormatException here, before analytics or the plugin are reached.
            double cost = Double.parseDouble(data.getPrice()) * data.getBuyNum();
            WelretiaAnalytics.getInstance().chargeRequest(data.getCpOrderId(), data.getProductId(),cost);
            payPlugin.pay(data);
        }
    }



    public void pay(final String productId, final String userId, final IPayListener payListener) {
        if (payPlugin == null) {
            return;
        }
        // On channel 0 no server query is made, and a new order id is generated for each call.
        if (WelretiaSDK.getInstance().getCurrChannel() == 0) {
            WelretiaSDK.getInstance().getLogUtil().invocation("计费点支付： " + productId + "，未打包，默认价格123");
            // 未打包时传参价格为1
            pay(new PayParams(productId, "ProductName here", "Description here", "1", userId, WelretiaUtil.generateOrderId(), ""), payListener);
        } else {
            WelretiaSDK.getInstance().getLogUtil().invocation("计费点支付： " + productId + "，正在向服务端查询计费点信息");
            // The query passes an empty first argument and a one-item list holding the requested
            // product id.
            WelretiaDeliver.getInstance().queryInventory("", Collections.singletonList(productId), new IQueryListener() {
                @Override
                public void onSuccess(Inventory inv) {
                    List<ProductInfo> pList = inv.getProductInfos();
                    // Only exactly one result is accepted. Zero or several results fail, with the
                    // count logged; for example, two results log "返回了2个计费点信息".
                    if (pList.size() == 1) {
                        ProductInfo info = pList.get(0);
                        // A single result with a different product id is treated as not found.
                        if (info.getProductId().equals(productId)) {
                            WelretiaSDK.getInstance().getLogUtil().invocation("WelretiaPay.pay(productId) - queryInventory, 查询成功: " + info);
                            // Calls back into pay(PayParams) using the title, description and
                            // price from the server, with a freshly generated order id.
                            WelretiaPay.this.pay(new PayParams(info.getProductId(), info.getProductTitle(), info.getProductDescription(), info.getPrice(), userId, WelretiaUtil.generateOrderId(), ""), payListener);
                        } else {
                            WelretiaSDK.getInstance().getLogUtil().error("WelretiaPay.pay(productId) - queryInventory, 查询返回的productId不是对应的");
                            payListener.onPayFailed("未查询到计费点信息");
                        }
                    } else {
                        WelretiaSDK.getInstance().getLogUtil().error(String.format("WelretiaPay.pay(productId) - queryInventory, 返回了%d个计费点信息", pList.size()));
                        payListener.onPayFailed("未查询到完全对应的计费点信息");
                    }
                }

                @Override
                public void onFailure(String s) {
                    WelretiaSDK.getInstance().getLogUtil().invocation("WelretiaPay.pay(productId) - queryInventory, 查询失败: " + s);
                    // A query failure reaches the listener as a payment failure. The server
                    // message is only logged.
                    payListener.onPayFailed("未查询到计费点信息");
                }
            });
        }

    }
}
