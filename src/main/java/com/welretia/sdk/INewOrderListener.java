package com.welretia.sdk;

import com.welretia.sdk.server.json.NewOrderData;

/**
 * Result of creating a fee order. onSuccess carries NewOrderData, and onFailure carries the
 * reason.
 */
public interface INewOrderListener {
    /**
     * 手续费订单生成成功监听
     * @param data 订单信息
     */
    void onSuccess(NewOrderData data);

    /**
     * 手续费订单生成失败监听
     * @param message 失败原因
     */
    void onFailure(String message);
}
