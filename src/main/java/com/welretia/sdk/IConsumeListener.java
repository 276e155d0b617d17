/*
 * Receives the outcome of IDeliver.consumePurchase: success, or failure with an error message.
 */
package com.welretia.sdk;

public interface IConsumeListener {

    void onSuccess();

    void onFailure(String error);
}
