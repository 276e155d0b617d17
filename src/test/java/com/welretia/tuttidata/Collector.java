/*
 * Polls the replacement server's HTTP analytics endpoint for the records of one app and keeps
 * those of one channel, so tests can check what the library reported. Each poll first runs the
 * work queued on Robolectric's main looper, then fetches the full list again.
 */
package com.welretia.tuttidata;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welretia.stubs.ReplacementServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads back what the replacement server's analytics collector stored. */
public final class Collector {
    private Collector() {
    }

    /** Waits up to 15 s for at least count records of the app and channel, oldest first. */
    public static List<JSONObject> await(String appId, String channel, int count) throws Exception {
        ReplacementServer.start();
        List<JSONObject> records = new ArrayList<>();
        // Allows at most 150 polls with a 100 ms sleep each. If count is never reached, the method
        // returns the shorter list, so callers must check its size.
        for (int i = 0; i < 150 && records.size() < count; i++) {
            // Under Robolectric the main looper runs only when told to, so work posted by the code
            // under test is run here before each fetch.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            URL url = new URL("http://127.0.0.1:" + ReplacementServer.HTTP_PORT + "/analytics?appId="
                    + URLEncoder.encode(appId, "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try (InputStream in = conn.getInputStream()) {
                JSONArray all = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                // Each response holds the app's whole list, so the previous poll's matches are
                // discarded and rebuilt in the server's order.
                records.clear();
                for (int j = 0; j < all.length(); j++) {
                    if (channel.equals(all.getJSONObject(j).optString("channel"))) {
                        records.add(all.getJSONObject(j));
                    }
                }
            }
        }
        return records;
    }
}
