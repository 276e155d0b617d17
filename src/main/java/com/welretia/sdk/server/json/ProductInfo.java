/*
 * Mutable product description from the store; Lombok @Data generates accessors, equals and
 * hashCode.
 */
package com.welretia.sdk.server.json;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.ToString;

@Data
@AllArgsConstructor
@ToString
public class ProductInfo {
    private String itemType;
    private String productId;
    private String price;
    private String currency;
    private String productTitle;
    private String productDescription;
    private boolean consumable;
}
