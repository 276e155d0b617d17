/*
 * Request for a user's and device's unconsumed orders, built by constructor only.
 */
package com.welretia.sdk.server.json;

import lombok.AllArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@ToString
public class QueryUnconsumedOrdersParams {
    private String userId;
    private String deviceId;
    private String clientId;
}
