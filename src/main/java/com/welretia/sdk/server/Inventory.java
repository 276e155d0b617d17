/*
 * Pairs a product list with a purchase list. The constructor stores the given list references as
 * they are and the getters hand the same objects back.
 */
package com.welretia.sdk.server;

import com.welretia.sdk.server.json.ProductInfo;
import com.welretia.sdk.server.json.PurchaseInfo;

import java.util.List;

public class Inventory {

    private List<ProductInfo> productInfos;
    private List<PurchaseInfo> purchaseInfos;

    @Override
    public String toString() {
        // Built through the getters, so a list passed in as null prints as "null".
        return "Inventory(" +
                "productInfos=" + getProductInfos() +
                ", purchaseInfos=" + getPurchaseInfos() +
                ")";
    }

    public Inventory(List<ProductInfo> productInfos, List<PurchaseInfo> purchaseInfos) {
        this.productInfos = productInfos;
        this.purchaseInfos = purchaseInfos;
    }

    public List<ProductInfo> getProductInfos() {
        return productInfos;
    }

    public List<PurchaseInfo> getPurchaseInfos() {
        return purchaseInfos;
    }
}
