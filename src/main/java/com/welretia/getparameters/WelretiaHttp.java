package com.welretia.getparameters;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last parameters and switch answer that GetParameters fetched, which ADManager and
 * SplashActivity read by key.
 */
public class WelretiaHttp {

    private static final WelretiaHttp instance = new WelretiaHttp();

    private JSONObject parameters;
    private JSONObject switchJson;

    public static WelretiaHttp getInstance() {
        return instance;
    }

    /** Keeps the parameters answer; a text that is not a JSON object leaves none. */
    public synchronized void setParameters(String text) {
        parameters = parse(text);
    }

    public synchronized boolean hasParameters() {
        return parameters != null;
    }

    /** Keeps the switch answer; a text that is not a JSON object leaves none. */
    public synchronized void setSwitch(String text) {
        switchJson = parse(text);
    }

    /** The parameter of that key, or null when there is none. */
    public synchronized String ParseJson(String key) {
        return parameters != null && parameters.has(key) ? parameters.optString(key) : null;
    }

    /** The value of that key in the switch answer, or null when there is none. */
    public synchronized String SwitchParseJson(String key) {
        return switchJson != null && switchJson.has(key) ? switchJson.optString(key) : null;
    }

    private static JSONObject parse(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
