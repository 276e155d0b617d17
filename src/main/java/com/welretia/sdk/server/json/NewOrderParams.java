/*
 * Request body for creating an order: payment details plus order, client, device and channel
 * identifiers, with a signature computed from them.
 */
package com.welretia.sdk.server.json;

import com.welretia.sdk.PayParams;
import com.welretia.game.sdk.util.MathUtil;

import lombok.ToString;

@ToString
public class NewOrderParams {
    private PayParams payParams;

    private String atOrderId;
    private String clientId;
    private String deviceId;
    private int channelId;
    private String sign;

    public NewOrderParams(PayParams payParams, String atOrderId, String clientId, String deviceId, int channelId, String sign) {
        this.payParams = payParams;

        this.atOrderId = atOrderId;
        this.clientId = clientId;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.sign = sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The signature input is two groups joined by "/", followed by a fixed key. For example,
     * clientId "c", channelId 3, deviceId "d" and roleId "r" give a first group of "c3dr". The int
     * channelId is appended as decimal digits, and a null string is appended as "null".
     */
    public String generateSign() {
        String unique1 = this.clientId + this.channelId + this.deviceId + this.payParams.getRoleId();
        String unique2 = this.atOrderId + this.payParams.getProductId() + this.payParams.getBuyNum() + this.payParams.getPrice();
        String signKey = "WelreTia";

        String signContent = unique1 + "/" + unique2 + "/" + signKey;
        return MathUtil.md5(signContent);
    }

}
