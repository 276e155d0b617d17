/*
 * Demo screen whose buttons each fire one TuttiDataAPI call with randomly picked sample data:
 * login, pay, custom event, pause, resume and exit. Clicks expect init to have run earlier, as
 * CustomApplication does. One Random instance serves all the pickers.
 */
package com.welretia.tuttidata.apkdemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welretia.tuttidata.R;
import com.welretia.tuttidata.api.TuttiData;
import com.welretia.tuttidata.constant.AccountType;
import com.welretia.tuttidata.util.DeviceIdGenerator;

import java.util.Collections;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends Activity {
    public Random random = new Random();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public final String pickUserName() {
        String[] names = new String[]{"tutu", "john", "kungfu", "duckduck", "god", DeviceIdGenerator.getDeviceID(this)};
        // nextInt(10) % 6 maps 0..9 to indices 0,1,2,3,4,5,0,1,2,3, so the first four names come
        // up twice as often as "god" or the device id.
        return names[random.nextInt(10) % names.length];
    }

    public final String generateOrderId() {
        // The 0–999 suffix is not zero-padded, so suffixes 7 and 700 give ids of different length.
        return Long.toString(System.currentTimeMillis() / 1000) + random.nextInt(1000);
    }

    @Override
    public void onStart() {
        super.onStart();
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuttiData.getInstance().login(pickUserName(), AccountType.REGISTERED.name().toLowerCase(Locale.ROOT));
            }
        });

        findViewById(R.id.pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[][] products = new String[][]{{"coin", "1.2"}, {"gold", "10.0"}, {"potion", "13.0"}, {"chest", "3.0"}};
                // With four products, indices 0 and 1 come up three times in ten, while 2 and 3
                // come up twice.
                String[] product = products[random.nextInt(10) % products.length];
                String[] pays = new String[]{"AliPay", "TencentPay", "ICBC", "Visa"};

                // The payment method name goes in the cpId slot, and the price string is parsed,
                // e.g. "10.0" for gold.
                TuttiData.getInstance().pay(generateOrderId(),
                        product[0], pays[random.nextInt(10) % pays.length], Double.parseDouble(product[1]));

            }
        });

        findViewById(R.id.event).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] events = new String[]{
                        "bannerAd-show", "bannerAd-click",
                        "interstitialAd-show", "interstitialAd-click",
                        "videoAd-show", "videoAd-click", "videoAd-complete", "customEvent"};
                // Indices 0 and 1 are twice as likely; every event carries the same one-entry map.
                TuttiData.getInstance().event(events[random.nextInt(10) % events.length],
                        Collections.singletonMap("adChannel", "CSJ"));
            }
        });

        findViewById(R.id.pause).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause and resume are sent only on these clicks, not from the activity's
                // lifecycle.
                TuttiData.getInstance().onPause();
            }
        });

        findViewById(R.id.resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuttiData.getInstance().onResume();
            }
        });

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuttiData.getInstance().exit();
            }
        });

    }
}
