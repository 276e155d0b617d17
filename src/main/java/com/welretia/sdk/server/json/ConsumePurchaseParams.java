/*
 * Holds the fields sent when consuming a purchase, and builds their signature. generateSign
 * concatenates clientId, cpOrderId, a fixed literal, productId and extension, then hashes the
 * result with MathUtil.md5. A null field is concatenated as the text "null", so the signature
 * still changes with every field.
 */
package com.welretia.sdk.server.json;

import com.welretia.game.sdk.util.MathUtil;

import lombok.ToString;

@ToString
public class ConsumePurchaseParams {
    private String productId;
    private String extension;

    private String cpOrderId;
    private String clientId;
    private String sign;

    public ConsumePurchaseParams(String productId, String extension, String cpOrderId, String clientId, String sign) {
        this.productId = productId;
        this.extension = extension;

        this.cpOrderId = cpOrderId;
        this.clientId = clientId;
        this.sign = sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String generateSign() {
        String signContent = clientId + this.cpOrderId + "/WelreTia" + this.productId + this.extension;
        return MathUtil.md5(signContent);
    }
}
