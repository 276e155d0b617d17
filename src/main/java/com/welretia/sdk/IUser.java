package com.welretia.sdk;

public interface IUser extends IPlugin {

    /**
     * Code 1 in Constants, named "User" by pluginTypeNameOf.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_USER;

    /**
     * 显示帐号中心以更换帐号, 用于SDK拓展, 如切换帐号按钮
     * @return 是否展示了帐号中心
     */
    boolean showAccountCenter();

    /**
     * 切换帐号
     */
    void switchLogin();

    /**
     * 退出渠道帐号
     */
    void logout();

    /**
     * 登录
     */
    void login();

    /**
     * This interface fixes only that params is a single String. Its format is not defined here.
     */
    void loginCustom(String params);

    /**
     * 退出
     */
    void exit();

    /**
     * 进行礼包兑换
     * @param code 礼包码
     */
    void postGiftCode(String code);

    /**
     * 防沉迷查询
     */
    void queryAntiAddiction();

    /**
     * 实名认证
     */
    void realNameRegister();

    /**
     * 上报扩展信息
     * @param data 用户数据
     */
    void submitExtraData(UserExtraData data);
}
