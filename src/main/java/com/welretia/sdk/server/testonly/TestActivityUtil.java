/*
 * Opens PaymentActivity for one product, passing product id, price and description as intent
 * extras.
 */
package com.welretia.sdk.server.testonly;

import android.app.Activity;
import android.content.Intent;

import com.welretia.sdk.PayParams;
import com.welretia.sdk.server.PaymentActivity;

public class TestActivityUtil {
    public static void showPayView(Activity activity, PayParams params, PayListener payListener) {
        // The listener travels through a static field, not the intent, so it must be set before
        // startActivity. Each call overwrites the listener left by the previous one.
        PaymentActivity.payListener = payListener;
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("productId", params.getProductId());
        intent.putExtra("price", params.getPrice());
        intent.putExtra("productDesc", params.getProductDesc());
        activity.startActivity(intent);
    }
}
