package com.welretia.sdk;

/**
 * Payment outcome: onPaid carries a PayResult, and onPayFailed carries the error text.
 */
public interface IPayListener {

    /**
     * 支付成功回调
     * @param payResult 支付结果
     */
    void onPaid(PayResult payResult);

    /**
     * 支付失败回调
     * @param error 错误信息
     */
    void onPayFailed(String error);
}
