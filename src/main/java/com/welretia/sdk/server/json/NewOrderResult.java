/*
 * Holds a code, a message and a NewOrderData, exposed by Lombok getters and toString.
 */
package com.welretia.sdk.server.json;

import lombok.Getter;
import lombok.ToString;

@ToString
public class NewOrderResult {
    @Getter
    private int code;
    @Getter
    private String message;
    @Getter
    private NewOrderData data;
}
