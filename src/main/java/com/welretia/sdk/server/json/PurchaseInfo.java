/*
 * Mutable record of one purchase: item type, client order id, extension and product.
 */
package com.welretia.sdk.server.json;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

@Data
@AllArgsConstructor
@ToString
public class PurchaseInfo {
    private String itemType;
    private String cpOrderId;
    private String extension;
    private String productId;
}
