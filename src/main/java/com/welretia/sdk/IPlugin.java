package com.welretia.sdk;

/**
 * Plugin interfaces extend this, and each one declares its PLUGIN_TYPE from Constants.
 */
public interface IPlugin {
    /**
     * 判断功能名称是否存在, 请尽量采用字符串常量
     *
     * @param feature 功能名称，如："GoogleAccount"
     */
    boolean isSupportMethod(String feature);
}
