/*
 * Holds one shared Moshi instance and a lazily created singleton that owns one JSON adapter for
 * each request and result type of the server calls: new order, consume purchase, query products
 * and query unconsumed orders. Callers get the object from getInstance and then fetch the matching
 * adapter to convert between those classes and JSON. The adapters are built once, while the
 * singleton is constructed, and the same adapter objects are returned on every later call.
 */
package com.welretia.sdk.utils;

import com.welretia.sdk.server.json.ConsumePurchaseParams;
import com.welretia.sdk.server.json.ConsumePurchaseResult;
import com.welretia.sdk.server.json.NewOrderParams;
import com.welretia.sdk.server.json.NewOrderResult;
import com.welretia.sdk.server.json.QueryProductsParams;
import com.welretia.sdk.server.json.QueryProductsResult;
import com.welretia.sdk.server.json.QueryUnconsumedOrdersParams;
import com.welretia.sdk.server.json.QueryUnconsumedOrdersResult;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

public class MoshiUtils {

    private static MoshiUtils Instance;
    /**
     * Static so it exists before any instance, because the instance field initializers below read
     * it while the constructor runs.
     */
    private static Moshi moshi = new Moshi.Builder().build();
    private JsonAdapter<NewOrderParams> newOrderParamsJsonAdapter = moshi.adapter(NewOrderParams.class);
    private JsonAdapter<NewOrderResult> newOrderResultJsonAdapter = moshi.adapter(NewOrderResult.class);

    private JsonAdapter<ConsumePurchaseParams> consumePurchaseParamsJsonAdapter = moshi.adapter(ConsumePurchaseParams.class);
    private JsonAdapter<ConsumePurchaseResult> consumePurchaseResultJsonAdapter = moshi.adapter(ConsumePurchaseResult.class);

    private JsonAdapter<QueryProductsParams> queryProductsParamsJsonAdapter = moshi.adapter(QueryProductsParams.class);
    private JsonAdapter<QueryProductsResult> queryProductsResultJsonAdapter = moshi.adapter(QueryProductsResult.class);

    private JsonAdapter<QueryUnconsumedOrdersParams> queryUnconsumedOrdersParamsJsonAdapter = moshi.adapter(QueryUnconsumedOrdersParams.class);
    private JsonAdapter<QueryUnconsumedOrdersResult> queryUnconsumedOrdersResultsJsonAdapter = moshi.adapter(QueryUnconsumedOrdersResult.class);

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private MoshiUtils() { }

    public JsonAdapter<NewOrderParams> getNewOrderParamsJsonAdapter() {
        return newOrderParamsJsonAdapter;
    }

    public JsonAdapter<NewOrderResult> getNewOrderResultJsonAdapter() {
        return newOrderResultJsonAdapter;
    }

    public JsonAdapter<ConsumePurchaseParams> getConsumePurchaseParamsJsonAdapter() {
        return consumePurchaseParamsJsonAdapter;
    }

    public JsonAdapter<ConsumePurchaseResult> getConsumePurchaseResultJsonAdapter() {
        return consumePurchaseResultJsonAdapter;
    }

    public JsonAdapter<QueryProductsParams> getQueryProductsParamsJsonAdapter() {
        return queryProductsParamsJsonAdapter;
    }

    public JsonAdapter<QueryProductsResult> getQueryProductsResultJsonAdapter() {
        return queryProductsResultJsonAdapter;
    }

    public JsonAdapter<QueryUnconsumedOrdersParams> getQueryUnconsumedOrdersParamsJsonAdapter() {
        return queryUnconsumedOrdersParamsJsonAdapter;
    }

    public JsonAdapter<QueryUnconsumedOrdersResult> getQueryUnconsumedOrdersResultsJsonAdapter() {
        return queryUnconsumedOrdersResultsJsonAdapter;
    }

    /**
     * Creates the instance while the field is still null and otherwise returns the stored one, so
     * sequential callers share one set of adapters.
     */
    public static MoshiUtils getInstance()  {
        if (Instance == null) {
            Instance = new MoshiUtils();
        }
        return Instance;
    }
}
