package com.welretia.sdk;

/**
 * 支付插件接口
 */
public interface IPay extends IPlugin {
    /**
     * Code 2 in Constants, named "Pay" by pluginTypeNameOf.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PAY;

    /**
     * 支付
     * @param data 支付参数
     */
    void pay(PayParams data);
}
