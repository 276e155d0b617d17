package com.welretia.sdk;

/**
 * 渠道内下载
 */
public interface IDownload extends IPlugin {
    /**
     * Code 6 in Constants, named "Download" by pluginTypeNameOf.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_DOWNLOAD;

    /**
     * 去下载，点击回调
     * @param appCode 需要下载的appCode
     * @param initInstall 更新SDK或下载新包
     * @param silentInstall 是否静默更新
     */
    void download(String appCode, boolean initInstall, boolean silentInstall);
}
