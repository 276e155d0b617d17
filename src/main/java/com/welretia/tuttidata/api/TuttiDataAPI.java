package com.welretia.tuttidata.api;

import android.app.Application;

import java.util.Map;

/**
 * 图图数据对外接口
 */
public interface TuttiDataAPI {

    /**
     * 初始化
     *
     * @param context   context
     * @param appId     appId
     * @param appKey    appKey
     * @param channelId 渠道id
     */
    void init(Application context, String appId, String appKey, String channelId);

    /**
     * 设置游戏版本号
     *
     * @param version 游戏版本号
     */
    void setVersion(String version);

    /**
     * 登录
     *
     * @param accountId   帐号id
     * @param accountType 帐号类型
     */
    void login(String accountId, String accountType);

    /**
     * 登录
     *
     * @param accountId   accountId
     * @param accountType accountType
     * @param gender      gender
     * @param age         age
     */
    void login(String accountId, String accountType, int gender, int age);

    /**
     * Get userId
     *
     * @return userId
     */
    String getUserId();

    /**
     * 支付
     *
     * @param orderId   订单id
     * @param productId 商品id
     * @param cpId      渠道小id
     * @param amount    支付金额
     */
    void pay(String orderId, String productId, String cpId, double amount);

    /**
     * 广告
     *
     * @param adType  [interstitial:插屏] [reward:视频广告] [splash:开屏]
     * @param event   [display:展示] [click:点击] [complete:播放完成] [skip:跳过]
     * @param cpId    [渠道小id]
     * @param revenue [收益]
     */
    void ads(String adType, String event, String cpId, int revenue);

    /**
     * 自定义事件
     *
     * @param key   key
     * @param value value
     */
    void event(String key, Map<String, String> value);

    /**
     * 启动
     */
    void onResume();

    /**
     * 停止
     */
    void onPause();

    /**
     * 关闭
     */
    void exit();
}
