package com.welretia.sdk;

import java.util.List;

/**
 * 物品发放接口
 */
public interface IDeliver extends IPlugin {
    /**
     * Code 8 in Constants. consumePurchase takes a channelOrderId in addition to appOrderId and
     * productId.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_DELIVER;

    /**
     * 订单请求
     * @param appOrderId 订单号
     * @param productId 物品号码
     * @param consumeListener 发货监听
     */
    void consumePurchase(String appOrderId, String productId, String channelOrderId, IConsumeListener consumeListener);

    /**
     * 向渠道服务器请求查询订单详情
     * @param appOrderId 订单号
     * @param skus 物品
     * @param queryListener 监听
     */
    void queryInventory(String appOrderId, List<String> skus, IQueryListener queryListener);
}
