/*
 * Sends requests to the payment server. The constructor reads the server domain from SDK metadata
 * and builds four endpoint URLs into static fields. Each public request method builds a params
 * object, serializes it with a Moshi adapter and passes it to httpPost. httpPost runs the POST on
 * a single background thread and parses the reply with the matching result adapter. A parsed reply
 * whose code equals SUCCESS (1000) goes to the caller's success path. Other codes, transport
 * exceptions and parse errors go to onFailure with a message, on that worker thread.
 */
package com.welretia.sdk.server;

import android.os.Bundle;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IConsumeListener;
import com.welretia.sdk.INewOrderListener;
import com.welretia.sdk.PayParams;
import com.welretia.sdk.server.json.ConsumePurchaseParams;
import com.welretia.sdk.server.json.ConsumePurchaseResult;
import com.welretia.sdk.server.json.NewOrderParams;
import com.welretia.sdk.server.json.NewOrderResult;
import com.welretia.sdk.server.json.ProductInfo;
import com.welretia.sdk.server.json.PurchaseInfo;
import com.welretia.sdk.server.json.QueryProductsParams;
import com.welretia.sdk.server.json.QueryProductsResult;
import com.welretia.sdk.server.json.QueryUnconsumedOrdersParams;
import com.welretia.sdk.server.json.QueryUnconsumedOrdersResult;
import com.welretia.game.sdk.net.HttpClient;
import com.welretia.sdk.utils.MoshiUtils;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WelretiaCommunication {


    /**
     * Metadata key whose value, when present, replaces the default server domain.
     */
    public static final String SERVER_DOMAIN_NAME = "AT_SERVER_DOMAIN";

    /**
     * Static and assigned only inside the constructor, so they stay null until getInstance has
     * been called once.
     */
    public static String SERVER_DOMAIN, NEW_ORDER_URL, CONSUME_URL,
            QUERY_UNCONSUMED_ORDERS_URL, QUERY_PRODUCTS_URL;

    private static WelretiaCommunication Instance;

    /**
     * A single thread, so requests run one at a time in submission order and every callback runs
     * on this thread, not the caller's.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(1);

    private WelretiaCommunication() {
        // With no metadata an empty Bundle is used instead, so getString below falls back to the
        // default domain rather than throwing.
        Bundle metadata = WelretiaSDK.getInstance().getMetaData();
        if (metadata == null) {
            WelretiaSDK.getInstance().getLogUtil().error("未接入ApptuttiApplication，无法获取metadata");
            metadata = new Bundle();
        }
        SERVER_DOMAIN = metadata.getString(SERVER_DOMAIN_NAME, "https://payments.example");
        NEW_ORDER_URL = SERVER_DOMAIN + "/API/order/start_order.php";
        CONSUME_URL = SERVER_DOMAIN + "/API/order/consume.php";
        QUERY_UNCONSUMED_ORDERS_URL = SERVER_DOMAIN + "/API/order/check_stock.php";
        QUERY_PRODUCTS_URL = SERVER_DOMAIN + "/API/order/check_item.php";
    }

    /**
     * Creates the instance on first call, which is also the step that fills the URL fields.
     */
    public static WelretiaCommunication getInstance() {
        if (Instance == null) {
            Instance = new WelretiaCommunication();
        }
        return Instance;
    }

    public void newOrder(final PayParams payParams, String clientId, String atOrderId, int channelId, String deviceId, final INewOrderListener listener) {
       // Built with an empty sign, then generateSign's result is stored on the object before
       // serialization, so the JSON carries that sign.
       NewOrderParams newOrderParams = new NewOrderParams(payParams, atOrderId, clientId, deviceId, channelId, "");
       newOrderParams.setSign(newOrderParams.generateSign());
       WelretiaSDK.getInstance().getLogUtil().parameter("invoke WelretiaCommunication.newOrder() with " + newOrderParams);
       String requestBody = MoshiUtils.getInstance().getNewOrderParamsJsonAdapter().toJson(newOrderParams);

       httpPost(NEW_ORDER_URL, requestBody, new ICallback() {
            @Override
            public void onSuccess(Object result) {
                WelretiaSDK.getInstance().getLogUtil().invocation("callback WelretiaCommunication.newOrder.onSuccess with " + result);
                // The cast matches the result adapter passed to httpPost below, which decides the
                // parsed type.
                NewOrderResult newOrderResult = (NewOrderResult) result;
                // Only code 1000 counts as success; any other code forwards the server's message
                // to the listener's onFailure.
                if (newOrderResult.getCode() == ErrorCode.SUCCESS.getCode()) {
                    listener.onSuccess(newOrderResult.getData());
                }else {
                    listener.onFailure(newOrderResult.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                WelretiaSDK.getInstance().getLogUtil().invocation("callback WelretiaCommunication.newOrder.onFailure with " + errorMsg);
                listener.onFailure(errorMsg);
            }
       }, MoshiUtils.getInstance().getNewOrderResultJsonAdapter());
    }

    public void consumePurchase(String productId, String extension, String cpOrderId, String clientId, final IConsumeListener consumeListener) {
        ConsumePurchaseParams consumePurchaseParams = new ConsumePurchaseParams(
                productId, extension, cpOrderId, clientId, "");
        consumePurchaseParams.setSign(consumePurchaseParams.generateSign());
        WelretiaSDK.getInstance().getLogUtil().parameter("invoke WelretiaCommunication.consumePurchase() with " + consumePurchaseParams);
        String requestBody = MoshiUtils.getInstance().getConsumePurchaseParamsJsonAdapter().toJson(consumePurchaseParams);

        httpPost(CONSUME_URL, requestBody, new ICallback() {
            @Override
            public void onSuccess(Object result) {
                WelretiaSDK.getInstance().getLogUtil().invocation("callback WelretiaCommunication.consumePurchase.onSuccess with " + result);
                ConsumePurchaseResult consumePurchaseResult = (ConsumePurchaseResult) result;
                if (consumePurchaseResult.getCode() == ErrorCode.SUCCESS.getCode()) {
                    // Success carries no data here; only the code is checked.
                    consumeListener.onSuccess();
                } else {
                    consumeListener.onFailure(consumePurchaseResult.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                WelretiaSDK.getInstance().getLogUtil().invocation("callback WelretiaCommunication.consumePurchase.onFailure with " + errorMsg);
                consumeListener.onFailure(errorMsg);
            }
        }, MoshiUtils.getInstance().getConsumePurchaseResultJsonAdapter());
    }

    public void queryUnconsumedOrders(String userId, String deviceId, String clientId, final ICallback<List<PurchaseInfo>> callback) {
        // Unlike new order and consume, no sign is generated for this request.
        QueryUnconsumedOrdersParams queryUnconsumedOrdersParams = new QueryUnconsumedOrdersParams(
                userId, deviceId, clientId);
        WelretiaSDK.getInstance().getLogUtil().parameter("invoke WelretiaCommunication.queryUnconsumedOrders() with " + queryUnconsumedOrdersParams);
        String requestBody = MoshiUtils.getInstance().getQueryUnconsumedOrdersParamsJsonAdapter().toJson(queryUnconsumedOrdersParams);

        httpPost(QUERY_UNCONSUMED_ORDERS_URL, requestBody, new ICallback() {
            @Override
            public void onSuccess(Object result) {
                WelretiaSDK.getInstance().getLogUtil().invocation("callback WelretiaCommunication.queryUnconsumedOrders.onSuccess with " + result);
                QueryUnconsumedOrdersResult queryUnconsumedOrdersResult = (QueryUnconsumedOrdersResult) result;
                if (queryUnconsumedOrdersResult.getCode() == ErrorCode.SUCCESS.getCode()) {
                    callback.onSuccess(queryUnconsumedOrdersResult.getData());
                } else {
                    callback.onFailure(queryUnconsumedOrdersResult.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                WelretiaSDK.getInstance().getLogUtil().invocation("callback WelretiaCommunication.queryUnconsumedOrders.onFailure with " + errorMsg);
                callback.onFailure(errorMsg);
            }
        }, MoshiUtils.getInstance().getQueryUnconsumedOrdersResultsJsonAdapter());
    }

    public void queryProducts(List<String> productIds, String clientId, final ICallback<List<ProductInfo>> callback) {
        // The channel comes from the SDK's current channel rather than from the caller.
        QueryProductsParams queryProductsParams = new QueryProductsParams(productIds, clientId, WelretiaSDK.getInstance().getCurrChannel());
        WelretiaSDK.getInstance().getLogUtil().parameter("invoke WelretiaCommunication.queryProducts() with " + queryProductsParams);

        String requestBody = MoshiUtils.getInstance().getQueryProductsParamsJsonAdapter().toJson(queryProductsParams);

        httpPost(QUERY_PRODUCTS_URL, requestBody, new ICallback() {
            @Override
            public void onSuccess(Object result) {
                WelretiaSDK.getInstance().getLogUtil().invocation("callback WelretiaCommunication.queryProducts.onSuccess with " + result);
                QueryProductsResult queryProductsResult = (QueryProductsResult) result;
                if (queryProductsResult.getCode() == ErrorCode.SUCCESS.getCode()) {
                    callback.onSuccess(queryProductsResult.getData());
                } else {
                    callback.onFailure(queryProductsResult.getMessage());
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                WelretiaSDK.getInstance().getLogUtil().invocation("callback WelretiaCommunication.queryProducts.onFailure with " + errorMsg);
                callback.onFailure(errorMsg);
            }
        }, MoshiUtils.getInstance().getQueryProductsResultJsonAdapter());
    }

    /**
     * ICallback and JsonAdapter are raw here. Whatever the adapter parses is passed to onSuccess
     * as Object, and each caller casts it back.
     */
    private void httpPost(final String url, final String json, final ICallback callback, final JsonAdapter jsonAdapter) {
        WelretiaSDK.getInstance().getLogUtil().parameter("invoke WelretiaCommunication.httpPost() with " + url
                + " \\\n" + json);

        // The request is queued and the method returns at once; results arrive later through the
        // callback.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                String responseJson = null;
                try {
                    // If this throws, onFailure fires and responseJson stays null, so the parse
                    // step below is skipped and only one callback is made.
                    responseJson = HttpClient.httpPost(url, json);
                } catch (Exception e) {
                    callback.onFailure(e.getMessage());
                }

                // A null response returned without an exception reaches neither callback.
                if (responseJson != null) {
                    try {
                        Object result = jsonAdapter.fromJson(responseJson);
                        callback.onSuccess(result);
                    } catch (IOException | JsonDataException e) {
                        // Only IOException and JsonDataException are turned into failures; the
                        // message includes the raw response text.
                        callback.onFailure("Exception => " + e.getMessage() + " while parsing response of => \n" + responseJson);
                    }
                }
            }
        });
    }


}
