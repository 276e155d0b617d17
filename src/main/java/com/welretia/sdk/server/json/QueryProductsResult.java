/*
 * Holds a code, a message and a list of ProductInfo, exposed through Lombok getters and toString.
 */
package com.welretia.sdk.server.json;

import java.util.List;

import lombok.Getter;
import lombok.ToString;

@ToString
public class QueryProductsResult {
    @Getter
    private int code;
    @Getter
    private String message;
    @Getter
    private List<ProductInfo> data;
}
