/*
 * Runs one lookup request and turns its JSON reply into shared ad state: the continuous flag and
 * the list of available ad entries held in TuttiManager. The reply is parsed as a whole only to
 * check status and content; the continuous value and the availableAds entries are then cut out of
 * the raw text by string search and parsed piece by piece. The outcome reaches the caller through
 * the OnTuInitListener: onSucceed once the entries are stored, onFailed with a message on each
 * other branch. Failure branches also log a numbered code under the AdSdk_a tag.
 */
package com.welretia.game.sdk;

import android.util.Log;

import com.welretia.game.sdk.constants.AvailableInfo;
import com.welretia.game.sdk.constants.LookupInfo;
import com.welretia.game.sdk.net.HttpClient;
import com.welretia.game.sdk.util.StringUtil;
import com.welretia.game.sdk.util.TuttiLogger;
import com.welretia.sdk.OnTuInitListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Runnable that fetches the lookup result, sets TuttiManager.continuous, refills
 * TuttiManager.availableInfos and reports the outcome through the listener.
 */
final class LookupTask implements Runnable {

    /**
     * Supplies the query parameters sent with the request.
     */
    private LookupInfo lookupInfo;
    private OnTuInitListener listener;

    /**
     * The manager argument is not kept; the task reads and writes TuttiManager's static fields
     * directly.
     */
    LookupTask(TuttiManager tuttiManager, LookupInfo lookupInfo, OnTuInitListener listener) {
        this.lookupInfo = lookupInfo;
        this.listener = listener;
    }

    public final void run() {
        try {
            // A null reply and an empty reply both end in the same code 402 failure; any exception
            // thrown here or during the parsing below goes to the catch at the end.
            String result = HttpClient.httpGet(MatchRunnable.serverUrl("AT_LOOKUP_URL", "https://ad.sdk.example/API/v2/lookup"), lookupInfo.getParams());
            if (result != null) {
                if (!StringUtil.isEmpty(result)) {
                    Map<String, Object> resultMap = StringUtil.jsonToMap(result);
                    if (resultMap.containsKey("status")) {
                        // Status is matched by its toString text against 200, 4000 and 5000; a
                        // status key present with a null value throws from requireNonNull and is
                        // reported by the catch.
                        if (Objects.requireNonNull(resultMap.get("status")).toString().equals("200")) {
                            TuttiLogger.d("TuttiManager", "正常请求成功,获取查询请求结果");
                            if (resultMap.containsKey("content")) {
                                // The check is on the raw text, so the word continuous anywhere in
                                // the reply passes it, not only as a key.
                                if (result.contains("continuous")) {
                                    // Cut the "continuous" entry out of the raw JSON and parse it on its own
                                    int indexStart = result.indexOf("continuous") - 1;
                                    // The value ends at the first comma after the key: for
                                    // "continuous":true,"availableAds":[...] the slice starts at
                                    // the quote before the key and, once wrapped in braces, parses
                                    // as {"continuous":true}.
                                    int indexEnd = result.indexOf(",", result.indexOf("continuous"));
                                    Map<String, Object> continuous = StringUtil.jsonToMap("{" + result.substring(indexStart, indexEnd) + "}");
                                    // Anything other than the text true or false fails with code
                                    // 401 and returns before availableAds is read.
                                    if (Objects.requireNonNull(continuous.get("continuous")).toString().equals("false")) {
                                        TuttiManager.continuous = Boolean.FALSE;
                                        TuttiLogger.d("TuttiManager", "获取continuous结果成功，为false");
                                    } else if (Objects.requireNonNull(continuous.get("continuous")).toString().equals("true")) {
                                        // A true reply turns continuous on only when
                                        // TuttiManager.hasAds is set; otherwise false is stored,
                                        // though the true-case message is still logged.
                                        if (TuttiManager.hasAds) {
                                            TuttiManager.continuous = Boolean.TRUE;
                                        } else {
                                            TuttiManager.continuous = Boolean.FALSE;
                                        }
                                        TuttiLogger.d("TuttiManager", "获取continuous结果成功，为true");
                                    } else {

                                        Log.e("AdSdk_a", "错误码：401");

                                        TuttiLogger.d("TuttiManager", "获取continuous结果失败，请确认continuous的值为boolean值");

                                        listener.onFailed("获取continuous结果失败，请确认continuous的值为boolean值");

                                        return;
                                    }
                                } else {

                                    // A reply without continuous returns here, so availableInfos
                                    // keeps its earlier entries.
                                    Log.e("AdSdk_a", "错误码：403");

                                    TuttiLogger.d("TuttiManager", "json格式有问题，请确认格式为continuous");
                                    TuttiLogger.d("LookupInfo result", Objects.requireNonNull(StringUtil.decode(result)));

                                    listener.onFailed("json格式有问题，请确认格式为continuous");

                                    return;
                                }
                                if (result.contains("availableAds")) {
                                    // Split the raw "availableAds" array into its object bodies
                                    int indexStrat = result.indexOf("[", result.indexOf("availableAds")) - 1;
                                    // The slice runs from one character before '[' to two past
                                    // ']': a reply ending "availableAds":[{"a":1},{"b":2}]}} gives
                                    // :[{"a":1},{"b":2}]}}.
                                    int indexEnd = result.indexOf("]", indexStrat) + 3;
                                    String available = result.substring(indexStrat, indexEnd);
                                    // With no braces in the slice the list counts as empty and
                                    // fails with code 401, leaving availableInfos unchanged.
                                    if (available.contains("{") && available.contains("}")) {
                                        String[] pieces = available.split("\\}");
                                        List<String> list = new ArrayList<>();
                                        for (String s : pieces) {
                                            if (s.contains("{")) {
                                                String[] split0 = s.split("\\{");
                                                // Tracing the example, splitting on '}' gives
                                                // :[{"a":1 and ,{"b":2 and ]; each piece holding '{'
                                                // is split there and the longer side kept, giving
                                                // "a":1 and "b":2, while ] is skipped.
                                                if (split0[0].length() > split0[1].length()) {
                                                    list.add(split0[0]);
                                                } else {
                                                    list.add(split0[1]);
                                                }
                                            }
                                        }
                                        String[] listString = list.toArray(new String[0]);
                                        // The list is cleared only after all pieces are cut, so a
                                        // failure while cutting keeps the earlier entries, while a
                                        // parse failure inside the loop leaves just the entries
                                        // added so far; entries are added in reply order.
                                        TuttiManager.availableInfos.clear();
                                        for (int i = 0; i < listString.length; i++) {
                                            TuttiLogger.d("list" + i, listString[i]);
                                            Map<String, Object> itemMap = StringUtil.jsonToMap("{" + listString[i] + "}");
                                            AvailableInfo availableInfo = new AvailableInfo();
                                            availableInfo.setFromMap(itemMap);
                                            TuttiManager.availableInfos.add(availableInfo);
                                        }
                                        TuttiLogger.d("TuttiManager", "Lookup查询成功");
                                        TuttiLogger.d("LookupInfo result", Objects.requireNonNull(StringUtil.decode(result)));
                                        // Success is reported only here, after continuous and
                                        // availableInfos have both been updated.
                                        listener.onSucceed();
                                    } else {

                                        Log.e("AdSdk_a", "错误码：401");

                                        TuttiLogger.d("TuttiManager", "获取的available列表为空，请确认服务端有正确资源");
                                        TuttiLogger.d("LookupInfo result", Objects.requireNonNull(StringUtil.decode(result)));

                                        listener.onFailed("获取的available列表为空，请确认服务端有正确资源");
                                    }
                                } else {

                                    Log.e("AdSdk_a", "错误码：403");

                                    TuttiLogger.d("TuttiManager", "json格式有问题，请确认格式为availableAds");
                                    TuttiLogger.d("LookupInfo result", Objects.requireNonNull(StringUtil.decode(result)));

                                    listener.onFailed("json格式有问题，请确认格式为availableAds");
                                }
                            } else {

                                Log.e("AdSdk_a", "错误码：403");

                                TuttiLogger.d("TuttiManager", "json格式有问题，请确认格式为content");
                                TuttiLogger.d("LookupInfo result", Objects.requireNonNull(StringUtil.decode(result)));

                                listener.onFailed("json格式有问题，请确认格式为content");
                            }
                        } else if (Objects.requireNonNull(resultMap.get("status")).toString().equals("4000")) {

                            Log.e("AdSdk_a", "错误码：404");

                            TuttiLogger.d("TuttiManager", "客户端错误，参数错误或者签名错误，请确认格式正确");
                            TuttiLogger.d("LookupInfo result", Objects.requireNonNull(StringUtil.decode(result)));

                            listener.onFailed("客户端错误，参数错误或者签名错误，请确认格式正确");
                        } else if (Objects.requireNonNull(resultMap.get("status")).toString().equals("5000")) {

                            Log.e("AdSdk_a", "错误码：405");

                            TuttiLogger.d("TuttiManager", "服务端错误或者服务端异常，请确认服务端正确");
                            TuttiLogger.d("LookupInfo result", Objects.requireNonNull(StringUtil.decode(result)));

                            listener.onFailed("服务端错误或者服务端异常，请确认服务端正确");
                        } else {

                            Log.e("AdSdk_a", "错误码：406");

                            TuttiLogger.d("TuttiManager", "未知异常或错误，请确认错误原因");
                            TuttiLogger.d("LookupInfo result", Objects.requireNonNull(StringUtil.decode(result)));

                            listener.onFailed("未知异常或错误，请确认错误原因");
                        }
                    } else {

                        Log.e("AdSdk_a", "错误码：403");

                        TuttiLogger.d("TuttiManager", "json格式有问题，请确认格式为status");
                        TuttiLogger.d("LookupInfo result", Objects.requireNonNull(StringUtil.decode(result)));

                        listener.onFailed("json格式有问题，请确认格式为status");
                    }
                } else {

                    Log.e("AdSdk_a", "错误码：402");

                    TuttiLogger.d("TuttiManager", "lookup访问服务器失败，请确认服务器能正常访问或访问链接没问题");

                    listener.onFailed("lookup访问服务器失败，请确认服务器能正常访问或访问链接没问题");
                }
            } else {

                Log.e("AdSdk_a", "错误码：402");

                TuttiLogger.d("TuttiManager", "lookup访问服务器失败，请确认服务器能正常访问或访问链接没问题");

                listener.onFailed("lookup访问服务器失败，请确认服务器能正常访问或访问链接没问题");
            }
        } catch (Exception e) {
            // Any exception, not only a network one, is reported with the network message;
            // continuous may already have been changed by then.
            e.printStackTrace();

            Log.e("AdSdk_a", "错误码：4000");

            TuttiLogger.d("TuttiManager", "网络有问题，请确认网络正常");

            listener.onFailed("网络有问题，请确认网络正常");
        }
    }
}
