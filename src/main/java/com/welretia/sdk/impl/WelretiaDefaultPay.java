/*
 * Runs a payment through a pay view from the SDK's testonly package, then registers the order with
 * the platform through newOrder whatever the player chose. The outcome is reported through onPaid
 * or onPayFailed. In both branches a newOrder failure ends in onPayFailed with the server's
 * reason.
 */
package com.welretia.sdk.impl;

import android.util.Log;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.INewOrderListener;
import com.welretia.sdk.IPay;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.PayResult;
import com.welretia.sdk.server.json.NewOrderData;
import com.welretia.sdk.server.testonly.PayListener;
import com.welretia.sdk.server.testonly.TestActivityUtil;

public class WelretiaDefaultPay implements IPay {
    /**
     * True for every method name.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }

    @Override
    public void pay(final PayParams data) {
        TestActivityUtil.showPayView(WelretiaSDK.getInstance().getContext(), data, new PayListener() {
            @Override
            public void result(boolean paid, String platformOrderId, String reason) {
                if (paid) {
                    // Overwrites the extension on the caller's PayParams before newOrder, so both
                    // the registered order and the PayResult carry "paid order".
                    data.setExtension("paid order");
                    WelretiaSDK.getInstance().newOrder(data, new INewOrderListener() {
                        @Override
                        public void onFailure(String reason) {
                            WelretiaSDK.getInstance().onPayFailed(reason);
                        }

                        @Override
                        public void onSuccess(NewOrderData result) {
                            // The reported amount is unit price times buyNum. For example, price
                            // "1.5" with buyNum 3 gives 4.5, while an unparsable price falls back
                            // to 0 and gives 0 whatever the count.
                            double price = 0;
                            try {
                                price = Double.parseDouble(data.getPrice());
                            } catch (NumberFormatException e) {
                                Log.d("ATSDK", "price is not double type");
                            }

                            WelretiaSDK.getInstance().onPaid(new PayResult(
                                    data.getProductId(),
                                    data.getCpOrderId(),
                                    data.getProductName(),
                                    data.getExtension()), price * data.getBuyNum());
                        }
                    });
                } else {
                    // 仍向平台登记此次订单，然后回调支付失败
                    WelretiaSDK.getInstance().newOrder(data, new INewOrderListener() {
                        @Override
                        public void onFailure(String reason) {
                            WelretiaSDK.getInstance().onPayFailed(reason);
                        }

                        @Override
                        public void onSuccess(NewOrderData result) {
                            // Registration succeeded but the player declined, so failure is
                            // reported with a fixed reason instead of the server's.
                            WelretiaSDK.getInstance().onPayFailed("User choose onPayFailed callback");
                        }
                    });
                }
            }
        });
    }
}
