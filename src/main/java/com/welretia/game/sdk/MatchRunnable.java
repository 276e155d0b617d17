/*
 * Runs the ad match request for initAds on a worker thread and turns the reply into a listener
 * callback. run sends a GET to the address from serverUrl with MatchInfo's params, parses the JSON
 * body, and branches first on status and then on content.hasAds. Only status "200" with hasAds "1"
 * or "2" succeeds: "1" sets TuttiManager.hasAds to TRUE and calls onChange, while "2" sets it to
 * FALSE and calls onContinuity. Every other reply, and any exception, ends in onFailed with a
 * message, and each branch logs its own numeric error code under AdSdk_a.
 */
package com.welretia.game.sdk;

import android.util.Log;

import com.welretia.game.sdk.constants.MatchInfo;
import com.welretia.game.sdk.net.HttpClient;
import com.welretia.game.sdk.util.StringUtil;
import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.OnAdsInitListener;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.WelretiaSDK;

import java.util.Map;
import java.util.Objects;

final class MatchRunnable implements Runnable {
    private OnAdsInitListener listener;
    private MatchInfo matchInfo;

    MatchRunnable(TuttiManager manager, MatchInfo matchInfo, OnAdsInitListener listener) {
        this.matchInfo = matchInfo;
        this.listener = listener;

    }

    @Override
    public final void run() {
        try {
            // A null or empty reply skips parsing and takes the 402 branch below.
            String result = HttpClient.httpGet(serverUrl("AT_MATCH_URL", "https://ad.service.example/API/v1/match"), this.matchInfo.getParams());
            if (result != null && !StringUtil.isEmpty(result)) {
                Map map = StringUtil.jsonToMap(result);
                if (map.containsKey("status")) {
                    // Each status is compared by its toString text, so a status whose text is not
                    // exactly "200", "4000" or "5000" takes the 406 branch.
                    if (Objects.requireNonNull(map.get("status")).toString().equals("200")) {
                        TuttiLogger.d("TuttiManager", "正常请求成功,获取匹配请求结果");
                        if (map.containsKey("content")) {
                            // content is parsed again from its own toString text rather than used
                            // as the value already in the map.
                            Map content = StringUtil.jsonToMap(Objects.requireNonNull(map.get("content")).toString());
                            if (content.containsKey("hasAds")) {
                                if (Objects.requireNonNull(content.get("hasAds")).toString().equals("1")) {
                                    TuttiLogger.d("TuttiManager", "匹配请求成功：1");
                                    TuttiLogger.d("MatchInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                                    // Only the "1" and "2" branches write hasAds; "0" and any
                                    // other value leave it as it was.
                                    TuttiManager.hasAds = Boolean.TRUE;
                                    this.listener.onChange();
                                } else if (Objects.requireNonNull(content.get("hasAds")).toString().equals("2")) {
                                    TuttiLogger.d("TuttiManager", "匹配请求成功：2");
                                    TuttiLogger.d("MatchInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                                    TuttiManager.hasAds = Boolean.FALSE;
                                    this.listener.onContinuity();
                                } else if (Objects.requireNonNull(content.get("hasAds")).toString().equals("0")) {
                                    TuttiLogger.d("TuttiManager", "匹配请求失败：0");
                                    TuttiLogger.d("MatchInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                                    // Through AdsInitCallback this failure also clears
                                    // adsInitialized, so a later init is rejected.
                                    this.listener.onFailed("匹配请求失败");
                                } else {
                                    TuttiLogger.d("TuttiManager", "内容不为boolean，匹配请求失败");
                                    TuttiLogger.d("MatchInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                                    this.listener.onFailed("内容不为boolean，匹配请求失败");
                                }
                            } else {
                                // A 200 reply without content.hasAds is logged as code 403, like
                                // replies that lack content or status.
                                Log.e("AdSdk_a", "错误码：403");
                                TuttiLogger.d("TuttiManager", "json格式有问题，请确认格式为hasAds");
                                TuttiLogger.d("MatchInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                                this.listener.onFailed("json格式有问题，请确认格式为hasAds");
                            }
                        } else {
                            Log.e("AdSdk_a", "错误码：403");
                            TuttiLogger.d("TuttiManager", "json格式有问题，请确认格式为content");
                            TuttiLogger.d("MatchInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                            this.listener.onFailed("json格式有问题，请确认格式为content");
                        }
                    } else if (Objects.requireNonNull(map.get("status")).toString().equals("4000")) {
                        Log.e("AdSdk_a", "错误码：404");
                        TuttiLogger.d("TuttiManager", "客户端错误，参数错误或者签名错误，请确认格式正确");
                        TuttiLogger.d("MatchInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                        this.listener.onFailed("客户端错误，参数错误或者签名错误，请确认格式正确");
                    } else if (Objects.requireNonNull(map.get("status")).toString().equals("5000")) {
                        Log.e("AdSdk_a", "错误码：405");
                        TuttiLogger.d("TuttiManager", "服务端错误或者服务端异常，请确认服务端正确");
                        TuttiLogger.d("MatchInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                        this.listener.onFailed("服务端错误或者服务端异常，请确认服务端正确");
                    } else {
                        Log.e("AdSdk_a", "错误码：406");
                        TuttiLogger.d("TuttiManager", "未知异常或错误，请确认错误原因");
                        TuttiLogger.d("MatchInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                        this.listener.onFailed("未知异常或错误，请确认错误原因");
                    }
                } else {
                    Log.e("AdSdk_a", "错误码：403");
                    TuttiLogger.d("TuttiManager", "json格式有问题，请确认格式为status");
                    TuttiLogger.d("MatchInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                    this.listener.onFailed("json格式有问题，请确认格式为status");
                }
            } else {
                Log.e("AdSdk_a", "错误码：402");
                TuttiLogger.d("TuttiManager", "访问服务器失败，请确认服务器能正常访问或访问链接没问题");
                this.listener.onFailed("访问服务器失败，请确认服务器能正常访问或访问链接没问题");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Log.e("AdSdk_a", "错误码：4000");
            TuttiLogger.d("TuttiManager", "网络有问题，请确认网络正常");
            this.listener.onFailed("网络有问题，请确认网络正常");
        }

    }

    /**
     * The address in the application's meta-data of that name; the placeholder when there is
     * none.
     */
    static String serverUrl(String name, String placeholder) {
        // Bundle.getString returns the placeholder both when the key is absent and when its value
        // is null; the meta-data is read again on every call.
        return PluginFactory.getInstance().getMetaData(WelretiaSDK.getInstance().getApplication()).getString(name, placeholder);
    }
}
