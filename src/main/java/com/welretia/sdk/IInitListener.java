package com.welretia.sdk;

/**
 * 初始化结果监听器
 */
public interface IInitListener {

    /**
     * 初始化成功回调
     * @param userInfo 可以为null，渠道内不一定存在已登录的账号
     */
    void onInitialized(UserInfo userInfo);

    /**
     * 初始化失败回调
     * @param error 错误信息
     */
    void onInitializeFailed(String error);
}
