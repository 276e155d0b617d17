package com.welretia.getparameters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the ad parameter server's answers and keeps the last parameters and switch answer,
 * which ADManager and SplashActivity read by key.
 */
public class WelretiaHttp {

    private static final WelretiaHttp instance = new WelretiaHttp();

    private JSONObject parameters;
    private JSONObject switchJson;

    public static WelretiaHttp getInstance() {
        return instance;
    }

    /** The body of a GET request; any status other than 200 is an IOException. */
    public String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8").trim();
        } finally {
            connection.disconnect();
        }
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
