/*
 * Implements TuttiDataAPI by building, for each call, a map of common fields plus fields for that
 * call, and handing it to send, which queues a POST. init must run first: it stores the
 * Application and the app and channel ids, resolves the address, and sends the first record. login
 * stores the account id and setVersion stores the version; every record built after that carries
 * them. post removes null fields, posts the record, and only logs a reply whose code is not
 * SUCCESS; nothing is retried or reported to the caller.
 */
package com.welretia.tuttidata.obfuscated;

import android.app.Application;
import android.util.Log;

import com.welretia.game.sdk.net.HttpClient;
import com.welretia.sdk.PluginFactory;
import com.welretia.sdk.WelretiaSDK;
import com.welretia.tuttidata.api.TuttiDataAPI;
import com.welretia.tuttidata.constant.Constants;
import com.welretia.tuttidata.constant.ResponseCode;
import com.welretia.tuttidata.util.DeviceIdGenerator;

import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends each call as one form-encoded POST record to the analytics address (AT_ANALYTICS_URL:
 * the SDK params through WelretiaSDK, else the Application's meta-data), one at a time on a
 * worker thread, in call order. Calls made before init have no app id or address and are dropped.
 */
public class TuttiDataImpl implements TuttiDataAPI {
    private static final String TAG = "TuttiDataLog";
    private static final String URL_KEY = "AT_ANALYTICS_URL";

    /**
     * A single worker thread runs the queued posts one after another, so records reach the server
     * in the order the calls were made.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TuttiData");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Application context;
    private String appId;
    private String channelId;
    private String url;
    /**
     * Sent in every record until setVersion replaces it.
     */
    private String version = Constants.DEFAULT_GAME_VERSION;
    private String userId;

    @Override
    public void init(Application context, String appId, String appKey, String channelId) {
        this.context = context;
        this.appId = appId;
        this.channelId = channelId;
        // The SDK params take precedence; the meta-data is read only when they give null. If both
        // are missing, url stays null and every record is dropped.
        this.url = WelretiaSDK.getInstance().getAnalyticsURL();
        if (url == null) {
            url = PluginFactory.getInstance().getMetaData(context).getString(URL_KEY);
        }
        // The init record is built after the fields are set, so it already carries the app id and
        // channel.
        send(record("init"));
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
        send(record("setVersion"));
    }

    @Override
    public void login(String accountId, String accountType) {
        send(loginRecord(accountId, accountType));
    }

    @Override
    public void login(String accountId, String accountType, int gender, int age) {
        Map<String, String> record = loginRecord(accountId, accountType);
        record.put("gender", String.valueOf(gender));
        record.put("age", String.valueOf(age));
        send(record);
    }

    private Map<String, String> loginRecord(String accountId, String accountType) {
        // The id is stored before record() runs, so this login record and every later one carry it
        // as userId.
        this.userId = accountId;
        Map<String, String> record = record("login");
        record.put("accountType", accountType);
        return record;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void pay(String orderId, String productId, String cpId, double amount) {
        Map<String, String> record = record("pay");
        record.put("orderId", orderId);
        record.put("productId", productId);
        record.put("cpId", cpId);
        record.put("amount", String.valueOf(amount));
        send(record);
    }

    @Override
    public void ads(String adType, String event, String cpId, int revenue) {
        Map<String, String> record = record("ads");
        record.put("adType", adType);
        record.put("event", event);
        record.put("cpId", cpId);
        record.put("revenue", String.valueOf(revenue));
        send(record);
    }

    @Override
    public void event(String key, Map<String, String> value) {
        Map<String, String> record = record("event");
        record.put("key", key);
        if (value != null) {
            // A map such as level→3 becomes the JSON text {"level":"3"}; a null map leaves no
            // value field at all.
            record.put("value", new JSONObject(value).toString());
        }
        send(record);
    }

    @Override
    public void onResume() {
        send(record("resume"));
    }

    @Override
    public void onPause() {
        send(record("pause"));
    }

    @Override
    public void exit() {
        send(record("exit"));
    }

    /**
     * A new map for every call, so a record queued for the worker is never shared with later
     * calls. Fields that are still null are removed in post.
     */
    private Map<String, String> record(String type) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("type", type);
        record.put("appId", appId);
        record.put("channel", channelId);
        // The device id is null before init; such a record is dropped in send anyway.
        record.put("deviceId", context != null ? DeviceIdGenerator.getDeviceID(context) : null);
        record.put("userId", userId);
        record.put("version", version);
        record.put("platform", Constants.PLATFORM_ANDROID);
        record.put("sdkVersion", Constants.VERSION_CODE);
        // The time is when the call was made, not when the worker posts the record.
        record.put("time", String.valueOf(System.currentTimeMillis()));
        return record;
    }

    private void send(final Map<String, String> record) {
        if (context == null || url == null) {
            Log.w(TAG, "not initialized or no " + URL_KEY + ", record dropped: " + record.get("type"));
            return;
        }
        // The address is captured at queue time, so a later init with another address does not
        // redirect records that are already queued.
        final String target = url;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                post(target, record);
            }
        });
    }

    private static void post(String target, Map<String, String> record) {
        // Removes every entry whose value is null, for example userId before login, so the POST
        // carries no null fields.
        record.values().removeAll(Collections.singleton(null));
        try {
            String reply = HttpClient.httpPost(target, record);
            // A reply with no code counts as UNKNOWN_ERROR and is logged as refused. A reply that
            // is not JSON throws and is logged below as not sent.
            int code = new JSONObject(reply).optInt("code", ResponseCode.UNKNOWN_ERROR);
            if (code != ResponseCode.SUCCESS) {
                Log.e(TAG, "record " + record.get("type") + " refused: code " + code);
            }
        } catch (Exception e) {
            Log.e(TAG, "record " + record.get("type") + " not sent", e);
        }
    }
}
