/*
 * Holds what a successful payment reports back, namely product id and name, the caller's order id
 * and an extension string, and is the value handed to IPayListener.onPaid. All four fields are set
 * by the constructor and can each be replaced later through setters.
 */
package com.welretia.sdk;

public class PayResult {

    private String productId;
    private String cpOrderId;
    private String productName;
    private String extension;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The order id comes before the product name here, unlike PayParams' constructors, so copying
     * arguments across by position would swap them.
     */
    public PayResult(String productId, String cpOrderId, String productName, String extension) {
        this.productId=productId;
        this.cpOrderId=cpOrderId;
        this.productName=productName;
        this.extension=extension;
    }

    @Override
    public String toString() {
        return "PayResult(" +
            "productId=" + this.getProductId() +
            ", cpOrderId=" + this.getCpOrderId() +
            ", productName=" + this.getProductName() +
            ", extension=" + this.getExtension() +
            ")";
    }

    public String getProductId() {
        return productId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getExtension() {
        return extension;
    }
}
