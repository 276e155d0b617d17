/*
 * Stands in as the payment handler: it reports every method as supported and answers each pay call
 * with a short fixed toast, ignoring the payment parameters.
 */
package com.welretia.sdk.impl;

import android.widget.Toast;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IPay;
import com.welretia.sdk.PayParams;

/**
 * 当渠道没有Pay类时，用于占位和给用户提供提示信息
 */
public class SimpleDefaultPay implements IPay {
    String message="Hi! This is a dialog for testing invocation of SDK.pay, if you can see this, then the integration is fine.";
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(PayParams data) {
        // The toast takes its context from the SDK singleton, so that context has to be set before
        // pay is called.
        Toast.makeText(WelretiaSDK.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
