package com.welretia.sdk;

import java.util.Map;

/**
 * 数据统计渠道接口
 */

public interface IAnalytics extends IPlugin {
    /**
     * Links this interface to code 5, which pluginTypeNameOf names "Analysis".
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_ANALYTICS;

    /**
     * 类似用户登陆账号
     * @param loginId 账号id
     */
    void login(String loginId);

    /**
     * 角色登陆，username当loginId处理
     * @param username 用户名
     * @param server 服务器名
     */
    void login(String username, String server);

    /**
     * 用户等级，vip升级等行为上报
     * @param level 等级
     */
    void levelup(int level);

    /**
     * 用户登出
     */
    void logout();

    /**
     * 获得现金行为上报
     * @param transNo 交易流水号
     * @param money 支付金额
     */
    void pay(double transNo, int money);

    /**
     * 非官方货币兑换行为上报
     * @param type 虚拟币种类
     * @param num 虚拟币数量
     * @param exchangeRatio 兑换比例(金额:元宝=1:X)
     */
    void buy(String type, int num, double exchangeRatio);

    /**
     * 用户消耗非官方货币行为上报
     * @param type 虚拟币种类
     * @param amount 虚拟币数量
     * @param payReason 虚拟币消耗理由(reason枚举)
     */
    void use(String type, int amount, double payReason);

    /**
     * 用户获得非官方货币行为上报
     * @param type 虚拟币种类
     * @param num 虚拟币数量
     * @param from 获取方式(from枚举)
     * @param reason 虚拟币消耗理由(reason枚举)
     */
    void bonus(String type, int num, double from, int reason);

    /**
     * 关卡开始
     * @param level 关卡名字
     */
    void startLevel(String level);

    /**
     * 关卡失败
     * @param level 关卡名字
     */
    void failLevel(String level);

    /**
     * 关卡完成
     * @param level 关卡名字
     */
    void finishLevel(String level);

    /**
     * 支付行为上报
     * @param chargeId 交易流水号
     * @param coin 虚拟币数量
     * @param currencyAmount 现金数量
     */
    void chargeRequest(String chargeId, String coin, double currencyAmount);

    /**
     * The argument order differs from chargeRequest: coin comes first, then chargeId. Both are
     * Strings, so a swapped call still compiles. currencyAmount is the cash amount, as in
     * chargeRequest.
     */
    void chargeSuccess(String coin, String chargeId, double currencyAmount);

    /**
     * 触发事件
     * @param eventId 事件id
     * @param param 参数
     */
    void event(String eventId, Map<String, Object> param);

    /**
     * 任务开始
     * @param taskId 任务id
     * @param taskName 任务名字
     */
    void startTask(String taskId, String taskName);

    /**
     * 任务完成
     * @param taskId 任务id
     */
    void finishTask(String taskId);

    /**
     * 任务失败
     * @param taskId 任务id
     */
    void failTask(String taskId);
}
