/*
 * Wraps a share plugin obtained from PluginFactory, or WelretiaDefaultShare when none is returned,
 * in a lazily created singleton. shareInterface sets up the plugin with a context and two app IDs.
 * isSupport and shareInterface first check through isPluginInited, which logs an error when no
 * plugin is loaded. The shareTo methods and shareToShow call the plugin directly, so init must run
 * before any of them.
 */
package com.welretia.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IShare;
import com.welretia.sdk.IShareUiListener;
import com.welretia.sdk.Constants;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.impl.WelretiaDefaultShare;

public class WelretiaShare {

    private static WelretiaShare instance;

    /**
     * Null until init runs. Afterwards it is never null, because of the default fallback.
     */
    private IShare sharePlugin;

    private WelretiaShare() {
    }


    public  static WelretiaShare getInstance() {
        if (instance == null){
            instance = new WelretiaShare();
        }
        return instance;
    }


    /**
     * Each call asks the factory again and replaces the current plugin.
     */
    public void init(){
        sharePlugin = (IShare) PluginFactory.getInstance().initPlugin(Constants.PLUGIN_TYPE_SHARE);

        if(sharePlugin == null){
            //log工具
            WelretiaSDK.getInstance().getLogUtil().progress("加载默认Share插件: ");
            //获取分享插件,如果插件不存在
            sharePlugin = new WelretiaDefaultShare();
        }
    }

    /**
     * Returns false, and logs an error, when init has not run.
     */
    public boolean isSupport(String methodName) {
        if(!isPluginInited()){
            return false;
        }

        return sharePlugin.isSupportMethod(methodName);
    }

    /**
     * 分享sdk初始化的接口
     */
    public void shareInterface(Context context, String QQ_APP_ID, String WX_APP_ID) {
        // When no plugin is loaded, the setup is skipped with only a log entry.
        if (isPluginInited()) {
            sharePlugin.shareInit(context,QQ_APP_ID,WX_APP_ID);
        }
    }

    /**
     * No loaded check is made here or in the share methods below. Calling any of them requires
     * init to have run first.
     */
    public void shareToQQ_Webpage(Activity activity, String toUrl, String shareTitle, String description, String web_iconName) {
        sharePlugin.shareToQQ_Webpage(activity, toUrl, shareTitle, description, web_iconName);
    }

    public void shareToQQ_Image(Activity activity, String img_name) {
        sharePlugin.shareToQQ_Image(activity, img_name);
    }

    public void shareToWX_Webpage(String web_url, String shareTitle, String description, String web_iconName) {
        sharePlugin.shareToWX_Webpage(web_url, shareTitle, description, web_iconName);
    }

    public void shareToWX_Image(String img_name) {
        sharePlugin.shareToWX_Image(img_name);
    }

    public void shareToWX_Text(String text) {
        sharePlugin.shareToWX_Text(text);
    }

    public void shareToMoments_Webpage(String web_url, String shareTitle, String description, String web_iconName) {
        sharePlugin.shareToMoments_Webpage(web_url, shareTitle, description, web_iconName);
    }

    public void shareToMoments_Image(String img_name) {
        sharePlugin.shareToMoments_Image(img_name);
    }

    public void shareToMoments_Text(String text) {
        sharePlugin.shareToMoments_Text(text);
    }

    /**
     * Forwards to the plugin's ShareToShow, whose name is capitalised.
     */
    public void shareToShow(Context context, IShareUiListener listener) {
        sharePlugin.ShareToShow(context, listener);
    }

    //判断是否有分享插件
    private boolean isPluginInited() {
        // Logs under the tag "WelretiaSDK" so that callers get a plain false instead of an
        // exception.
        if(sharePlugin == null){
            Log.e("WelretiaSDK", "The share plugin is not inited or inited failed.");
            return false;
        }
        return true;
    }
}
