/*
 * Builds order ids by joining the channel, month, day, part of the current time, a random number
 * and the tail of the device id. Numeric parts are left-padded with zeros to fixed widths.
 */
package com.welretia.sdk.server;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.tuttidata.util.DeviceIdGenerator;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class WelretiaUtil {

    private static Random random = new Random();

    public static String generateOrderId() {
        int channel = WelretiaSDK.getInstance().getCurrChannel();
        // Calendar.MONTH counts from zero, so 1 is added to get January as 1.
        int month = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE).get(Calendar.MONTH) + 1;
        int day = Calendar.getInstance(Locale.CHINA).get(Calendar.DATE);
        String timestamp = String.valueOf(System.currentTimeMillis());
        int randomInt = random.nextInt(10000);
        String deviceId = DeviceIdGenerator.getDeviceID(WelretiaSDK.getInstance().getContext());

        // Widths are 3+2+2+6+4+6, giving 23 characters when no part exceeds its width; channel 7
        // on March 5 starts "0070305". The device id must have at least 6 characters for its
        // substring.
        return leftPadWithZero(String.valueOf(channel), 3) +
                leftPadWithZero(String.valueOf(month), 2) +
                leftPadWithZero(String.valueOf(day), 2) +
                timestamp.substring(timestamp.length() - 6) +
                leftPadWithZero(String.valueOf(randomInt), 4) +
                deviceId.substring(deviceId.length() - 6);
    }

    public static String leftPadWithZero(String source, int length) {
        return leftPad(source, '0', length);
    }


    /**
     * Prepends (length minus source length) copies of ch, so ("42", '0', 4) gives "0042". A source
     * already at or over length is returned unchanged, with no truncation.
     */
    public static String leftPad(String source, char ch, int length) {
        String result = source;
        if (source.length() < length) {
            StringBuilder sb = new StringBuilder();
            for (int i = length - source.length(); i > 0; i--) {
                sb.append(ch);
            }
            sb.append(source);
            result = sb.toString();
        }

        return result;
    }
}
