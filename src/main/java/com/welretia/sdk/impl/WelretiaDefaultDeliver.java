/*
 * Serves inventory and consumption calls by talking to the server through WelretiaCommunication.
 * When the SDK's pay-to-ads setting is on, it instead trades a completed rewarded video for a
 * consumed purchase. The setting is read once in the constructor into flag and decides the branch
 * of every later consumePurchase call. queryInventory chains two server calls, unconsumed orders
 * first and product details only if ids were given, and merges both into one Inventory. A
 * server-confirmed consumption also looks up the product's price to report a charge to analytics,
 * without delaying the caller's success callback.
 */
package com.welretia.sdk.impl;

import android.widget.Toast;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.IConsumeListener;
import com.welretia.sdk.IDeliver;
import com.welretia.sdk.IQueryListener;
import com.welretia.sdk.log.Log;
import com.welretia.sdk.plugin.WelretiaAnalytics;
import com.welretia.sdk.plugin.WelretiaDeliver;
import com.welretia.sdk.server.WelretiaCommunication;
import com.welretia.sdk.server.ICallback;
import com.welretia.sdk.server.Inventory;
import com.welretia.sdk.server.json.ProductInfo;
import com.welretia.sdk.server.json.PurchaseInfo;
import com.welretia.tuttidata.util.DeviceIdGenerator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WelretiaDefaultDeliver implements IDeliver {
    /**
     * Copy of getPay2Ads taken at construction. True routes consumePurchase through rewarded video
     * ads instead of the server, and later changes to the SDK setting are not picked up.
     */
    private boolean flag = false;

    public WelretiaDefaultDeliver() {
        flag = WelretiaSDK.getInstance().getPay2Ads();

        Log.d("WelretiaSDK", "flag: " + flag);
        // With ads in place of payment, a long toast is shown to the player. It appears each time
        // an instance is constructed.
        if (flag) {
            Toast.makeText(WelretiaSDK.getInstance().
                    getContext(), "付费道具均可通过观看广告获取...", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void queryInventory(String userId, List<String> productIds, final IQueryListener listener) {
        // Null inputs are normalized rather than rejected: a null userId becomes an empty string
        // and null productIds an empty list, so the server calls below receive non-null values.
        if (userId == null) {
            userId = "";
        }
        if (productIds == null) {
            productIds = new ArrayList<>();
        }

        // Final copy so the anonymous callback can read the list, which may have been replaced
        // above.
        final List<String> finalProductIds = productIds;

        // Unconsumed orders are looked up by user id, a device id generated from the SDK context,
        // and the client id. A failure here goes to listener.onFailure and skips the product
        // lookup.
        WelretiaCommunication.getInstance()
                .queryUnconsumedOrders(userId, DeviceIdGenerator.getDeviceID(WelretiaSDK.getInstance().getContext()),
                        WelretiaSDK.getInstance().getClientId(), new ICallback<List<PurchaseInfo>>() {
                            @Override
                            public void onFailure(String reason) {
                                listener.onFailure(reason);
                            }

                            @Override
                            public void onSuccess(final List<PurchaseInfo> purchaseInfos) {
                                // Product details are fetched only for a non-empty id list. For
                                // example, ids ["a","b"] cost two server round trips, while an
                                // empty list answers after one, with no product infos.
                                if (finalProductIds.size() > 0) {
                                    WelretiaCommunication.getInstance().queryProducts(finalProductIds, WelretiaSDK.getInstance().getClientId(),
                                            new ICallback<List<ProductInfo>>() {
                                                @Override
                                                public void onFailure(String reason) {
                                                    listener.onFailure(reason);
                                                }

                                                @Override
                                                public void onSuccess(List<ProductInfo> productInfos) {
                                                    // The purchases captured from the outer callback are
                                                    // paired with the returned products. The listener
                                                    // gets either one Inventory holding both, or a
                                                    // failure from whichever call failed.
                                                    listener.onSuccess(new Inventory(productInfos, purchaseInfos));
                                                }
                                            });
                                } else {
                                    listener.onSuccess(new Inventory(new ArrayList<ProductInfo>(), purchaseInfos));
                                }
                            }
                        });
    }

    @Override
    public void consumePurchase(final String productId, String extension, final String cpOrderId, final IConsumeListener listener) {
        Log.d("WelretiaSDK", "consumePurchase");

        // Ad path: no server consumption happens. Success is reported only once the ad listener's
        // onAdsComplete fires, and nothing in this branch calls listener.onFailure.
        if (flag) {
            WelretiaSDK.getInstance().rewardedVideoAd(new IAdsListener() {
                @Override
                public void onAdsLoaded() {
                    // Loading is only logged; the caller hears nothing until completion.
                    WelretiaSDK.getInstance().getLogUtil().invocation("WelretiaAds.rewardedVideoAd()" +
                            " - consumePurchase, 加载广告");
                }

                @Override
                public void onAdsComplete() {
                    WelretiaSDK.getInstance().getLogUtil().invocation("WelretiaAds.rewardedVideoAd()" +
                            " - consumePurchase, 展示完成");
                    listener.onSuccess();
                }
            });

        } else {
            final IConsumeListener finalListener = listener;
            // Wraps the caller's listener so a server-confirmed consumption can also trigger the
            // price lookup and analytics before success is passed on. Failures pass through
            // unchanged.
            final IConsumeListener wrappedListener = new IConsumeListener() {
                @Override
                public void onFailure(String error) {
                    finalListener.onFailure(error);
                }

                @Override
                public void onSuccess() {
                    WelretiaSDK.getInstance().getLogUtil().invocation("计费点支付： " + productId + "，正在向服务端查询计费点信息");

                    // Asks for the one consumed product with an empty user id. The result feeds
                    // only analytics, so a failure is logged and never reaches the caller.
                    WelretiaDeliver.getInstance().queryInventory("", Collections.singletonList(productId), new IQueryListener() {
                        @Override
                        public void onFailure(String error) {
                            WelretiaSDK.getInstance().getLogUtil().invocation("WelretiaPay.pay(productId) - queryInventory, 查询失败: " + error);
                        }

                        @Override
                        public void onSuccess(Inventory result) {
                            List<ProductInfo> productInfo = result.getProductInfos();

                            // A charge is recorded only when exactly one product comes back and
                            // its id matches. Zero or several results log their count, and a
                            // mismatched id logs an error.
                            if (productInfo.size() == 1) {
                                ProductInfo info = productInfo.get(0);

                                if (info.getProductId().equals(productId)) {
                                    WelretiaSDK.getInstance().getLogUtil().invocation("WelretiaPay.pay(productId) - queryInventory, 查询成功: " + info);
                                    try {
                                        // Price arrives as a string; for example, "6.00" parses to
                                        // 6.0 and is sent with cpOrderId and productId. A
                                        // non-numeric price is logged as an exception and no
                                        // charge is recorded.
                                        double price = Double.parseDouble(info.getPrice());
                                        WelretiaAnalytics.getInstance().chargeSuccess(cpOrderId, productId, price);
                                    } catch (NumberFormatException e) {
                                        WelretiaSDK.getInstance().getLogUtil().exception("NumberFormatException", e);
                                    }
                                } else {
                                    WelretiaSDK.getInstance().getLogUtil().error("WelretiaPay.pay(productId) - queryInventory, 查询返回的productId不是对应的");
                                }
                            } else {
                                WelretiaSDK.getInstance().getLogUtil().error(String.format("WelretiaPay.pay(productId) - queryInventory, " +
                                        "返回了%d个计费点信息", productInfo.size()));
                            }
                        }
                    });

                    // Runs as soon as the lookup has been started, not when it finishes, so the
                    // caller's onSuccess neither waits for nor depends on the price query.
                    finalListener.onSuccess();
                }
            };

            // Server consumption gets the product id, extension, cpOrderId and client id. Its
            // outcome reaches the caller only through wrappedListener.
            WelretiaCommunication.getInstance().consumePurchase(productId, extension, cpOrderId,
                    WelretiaSDK.getInstance().getClientId(), wrappedListener);
        }
    }

    /**
     * Claims support for every method name.
     */
    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
