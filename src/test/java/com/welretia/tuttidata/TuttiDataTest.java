/*
 * Drives the TuttiData API through a fixed sequence of calls and checks, through Collector, that
 * the replacement server stored one record per call after init. The records must arrive in call
 * order and carry the expected device id, version and user, plus each call's own fields.
 */
package com.welretia.tuttidata;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welretia.stubs.ReplacementServer;
import com.welretia.tuttidata.api.TuttiData;
import com.welretia.tuttidata.api.TuttiDataAPI;
import com.welretia.tuttidata.constant.AdConstants;
import com.welretia.tuttidata.constant.Constants;
import com.welretia.tuttidata.util.DeviceIdGenerator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TuttiDataTest {

    /** Every API call reaches the collector with its values, in call order. */
    @Test
    public void apiCallsReachCollectorInOrder() throws Exception {
        ReplacementServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Using nanoTime makes the channel unique to this run, so the channel filter keeps out
        // records stored by other tests.
        String channel = "job30-" + System.nanoTime();
        // Clears the shared static instance before getInstance, so this test does not start from a
        // singleton another test has already initialized.
        TuttiData.instance = null;
        TuttiDataAPI api = TuttiData.getInstance();
        // The ad code reports events before anyone called init: dropped, nothing thrown.
        api.event("early", Collections.singletonMap("a", "b"));

        api.init(app, "YOUR_APP_ID", "YOUR_APP_KEY", channel);
        api.setVersion("1.2.3");
        api.login("alice", "registered");
        api.login("bob", "type1", Constants.GENDER_FEMALE, 30);
        assertEquals("bob", api.getUserId());
        api.pay("order-1", "coin", "AliPay", 1.5);
        api.ads(AdConstants.AD_TYPE_SPLASH, AdConstants.AD_EVENT_DISPLAY, "cp-7", 7);
        api.event("开屏-展示", Collections.singletonMap("adChannel", "CSJ"));
        api.onResume();
        api.onPause();
        api.exit();

        // Exactly ten records must arrive. If the early event were recorded, the size check below
        // would fail.
        List<JSONObject> records = Collector.await("YOUR_APP_ID", channel, 10);
        String[] types = {"init", "setVersion", "login", "login", "pay", "ads", "event", "resume", "pause", "exit"};
        assertEquals(types.length, records.size());
        String deviceId = DeviceIdGenerator.getDeviceID(app);
        for (int i = 0; i < types.length; i++) {
            JSONObject r = records.get(i);
            assertEquals(types[i], r.getString("type"));
            assertEquals(deviceId, r.getString("deviceId"));
            // Only the init record carries the default version. The setVersion record already
            // carries 1.2.3, so the new version applies to its own record.
            assertEquals(i == 0 ? Constants.DEFAULT_GAME_VERSION : "1.2.3", r.getString("version"));
            // The init and setVersion records have no user, which optString reads as empty. Record
            // 2 is alice's login, and from record 3 on bob has replaced her.
            assertEquals(i < 2 ? "" : i == 2 ? "alice" : "bob", r.optString("userId"));
        }
        assertEquals("registered", records.get(2).getString("accountType"));
        assertEquals("type1", records.get(3).getString("accountType"));
        // Constants.GENDER_FEMALE is expected to arrive as 0, and the age as 30.
        assertEquals("0", records.get(3).getString("gender"));
        assertEquals("30", records.get(3).getString("age"));
        JSONObject pay = records.get(4);
        assertEquals("order-1 coin AliPay 1.5", pay.getString("orderId") + " " + pay.getString("productId")
                + " " + pay.getString("cpId") + " " + pay.getString("amount"));
        JSONObject ads = records.get(5);
        assertEquals("splash display cp-7 7", ads.getString("adType") + " " + ads.getString("event")
                + " " + ads.getString("cpId") + " " + ads.getString("revenue"));
        assertEquals("开屏-展示", records.get(6).getString("key"));
        // The event's map is stored as a JSON string under value, so it is parsed again to read
        // adChannel.
        assertEquals("CSJ", new JSONObject(records.get(6).getString("value")).getString("adChannel"));
    }
}
