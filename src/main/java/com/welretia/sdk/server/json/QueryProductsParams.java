/*
 * Request for product details, read only through Lombok's generated constructor and toString.
 */
package com.welretia.sdk.server.json;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@ToString
public class QueryProductsParams {
    private List<String> productIds;
    private String clientId;
    private int channelId;
}
