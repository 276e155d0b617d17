/*
 * Callback reporting a payment's success flag, product id and message.
 */
package com.welretia.sdk.server.testonly;

public interface PayListener {
    void result(boolean success, String productId, String message);
}
