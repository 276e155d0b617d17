package com.welretia.sdk;

import android.app.Activity;
import android.content.Context;

public interface IShare extends IPlugin {
    /**
     * Code 4 in Constants. As its comment says, shareInit takes the WeChat appid and the QQ key.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_SHARE;

    /**
     * 初始化
     * @param appid 微信appid
     * @param sharekey qqkey
     */
    void shareInit(Context context,String appid,String sharekey);

    /**
     * 显示分享面板
     * @param listener 分享监听器
     */
    void ShareToShow(Context context,IShareUiListener listener);

    /**
     * 分享文本到微信
     * @param text 文本内容
     */
    void shareToWX_Text(String text);

    /**
     * 分享链接到微信
     * @param url 需要分享的url，可以为null，给朋友圈分享提供跳转链接
     * @param title 标题
     * @param description 链接描述
     * @param imagePath 链接图片地址
     */
    void shareToWX_Webpage(String url, String title, String description, String imagePath);

    /**
     * 分享图片到微信
     * @param imagePath 图片地址
     */
    void shareToWX_Image(String imagePath);

    /**
     * 分享链接到QQ
     * @param activity 当前上下文
     * @param targetURL 需要分享的url
     * @param title 标题
     * @param summary 链接描述
     * @param imageURL 链接图片地址
     */
    void shareToQQ_Webpage(Activity activity, String targetURL, String title, String summary, String imageURL);

    /**
     * 分享图片到QQ
     * @param activity 当前上下文
     * @param imageurl 需要分享的图片地址
     */
    void shareToQQ_Image(Activity activity, String imageurl);

    /**
     * The Moments methods mirror the WeChat ones: text, an image path, and a webpage with title,
     * description and image path.
     */
    void shareToMoments_Text(String desc);

    void shareToMoments_Image(String path);

    void shareToMoments_Webpage(String pageurl, String title, String desc, String path);
}
