/*
 * Read-only holder for one order: product, client order id, purchase time and extension.
 */
package com.welretia.sdk.server.json;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

@AllArgsConstructor
@ToString
public class NewOrderData {
    @Getter
    private String productId;
    @Getter
    private String cpOrderId;
    @Getter
    private long purchaseTime;
    @Getter
    private String extension;
}
