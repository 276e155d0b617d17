/*
 * Starts the demo MainActivity under Robolectric and prints its screen. It then presses each demo
 * button in turn and checks that each press adds one record of the expected type under the channel
 * CustomApplication.
 */
package com.welretia.tuttidata.apkdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welretia.StartAppTest;
import com.welretia.stubs.ReplacementServer;
import com.welretia.tuttidata.Collector;
import com.welretia.tuttidata.R;
import com.welretia.tuttidata.api.TuttiData;
import com.welretia.tuttidata.util.DeviceIdGenerator;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Runs in the demo app: its own manifest (CustomApplication, AT_ANALYTICS_URL) and resources. */
@RunWith(RobolectricTestRunner.class)
public class DemoAppTest {

    /** Up before CustomApplication is created and sends its init record. */
    @BeforeClass
    public static void startServer() {
        ReplacementServer.start();
    }

    /** Each demo button sends its record to the collector. Prints the screen and each record. */
    @Test
    public void eachButtonSendsItsRecord() throws Exception {
        // setup takes the activity through create, start and resume, so its startup work is done
        // before the first collector poll.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getName());
        System.out.print(StartAppTest.text(activity.getWindow().getDecorView()));
        // CustomApplication.onCreate has sent the init record.
        List<JSONObject> all = Collector.await("YOUR_APP_ID", "CustomApplication", 1);
        // The channel is fixed rather than unique per run, so the list may already hold more than
        // the init record. Presses are therefore counted from before, not from 1.
        int before = all.size();
        assertTrue(before >= 1);
        System.out.println("-- collector: " + all.get(before - 1));

        int[] buttons = {R.id.login, R.id.pay, R.id.event, R.id.pause, R.id.resume, R.id.exit};
        String[] types = {"login", "pay", "event", "pause", "resume", "exit"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Waits for one new record per press so far. For example, the event press (i = 2)
            // waits for before + 3.
            all = Collector.await("YOUR_APP_ID", "CustomApplication", before + i + 1);
            System.out.println("-- press " + types[i] + ", collector: " + all.get(all.size() - 1));
        }
        // Drops the records that existed before the first press. If a press sent two records, the
        // size or type checks below fail.
        List<JSONObject> records = all.subList(before, all.size());
        assertEquals(types.length, records.size());
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], records.get(i).getString("type"));
            assertEquals(DeviceIdGenerator.getDeviceID(activity), records.get(i).getString("deviceId"));
            // Every press record must carry the user held by the singleton, which is the user set
            // by the login press.
            assertEquals(TuttiData.getInstance().getUserId(), records.get(i).getString("userId"));
        }
        assertEquals("registered", records.get(0).getString("accountType"));
        JSONObject pay = records.get(1);
        // The pay button may send any of four product and amount pairs, so the test only checks
        // that the pair is one of them.
        assertTrue(Arrays.asList("coin 1.2", "gold 10.0", "potion 13.0", "chest 3.0")
                .contains(pay.getString("productId") + " " + pay.getString("amount")));
        assertEquals("CSJ", new JSONObject(records.get(2).getString("value")).getString("adChannel"));
    }
}
