/*
 * Helpers for decimal division with HALF_UP rounding, MD5 hex digests and hashed file names,
 * snapping a width/height ratio to the nearest of five aspect-ratio constants, and converting
 * between millisecond timestamps and "yyyy-MM-dd HH:mm:ss" strings.
 */
package com.welretia.game.sdk.util;

import com.welretia.game.sdk.constants.AspectRatios;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class MathUtil {
    public static double div(double v1, double v2, int scale)
            throws IllegalAccessException {
        // A negative scale is rejected before any division is done.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }

        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounding is HALF_UP. Double.toString keeps 0.1 as "0.1" instead of its binary
        // expansion. For example, div(2, 3, 2) = 0.67. A v2 of zero throws ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String md5_suffix(String urlStr) {
        return "/" + md5(urlStr) + urlStr.substring(urlStr.lastIndexOf("."));
    }

    public static String md5(String data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bs = digest.digest(data.getBytes("UTF-8"));

            // MD5 gives 16 bytes, which become 32 hex characters, so the capacity is length × 2.
            StringBuilder result = new StringBuilder(bs.length << 1);
            for (byte b : bs) {
                // & 0xFF maps the signed byte to 0..255, and the padding keeps two digits per
                // byte, so 0x0a gives "0a" instead of "a".
                if ((b & 0xFF) < 0x10) {
                    result.append("0");
                }
                result.append(Integer.toHexString(b & 0xFF));
            }

            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
    }

    // 返回与 t / t1 最接近的候选比例
    public static double SizeComparison(int t, int t1) {
        int i = 0;
        double ratio;
        // The ratio is rounded to 5 places; a t1 of 0 makes the divide throw ArithmeticException.
        ratio = MathUtil.div2(t, t1, 5);
        double[] ratios = {AspectRatios.ratio3x4, AspectRatios.ratio2x3, AspectRatios.ratio10x16,
                AspectRatios.ratio9x16, AspectRatios.ratio9x18};
        double nearestGap;
        int nearest = 0;
        nearestGap = Math.abs(ratios[0] - ratio);
        for (i = 1; i < 5; i++) {
            double gap = Math.abs(ratios[i] - ratio);
            // The strict < keeps the earlier entry on a tie, so ratio3x4 wins when it is as close
            // as a later one.
            if (gap < nearestGap) {
                nearestGap = gap;
                nearest = i;
            }
        }
        TuttiLogger.d("size = " + ratios[nearest]);
        return ratios[nearest];
    }

    public static double div2(double v1, double v2, int scale) {
        // A negative scale is only logged here, and the division below still runs with that
        // negative scale.
        if (scale < 0) {
            try {
                throw new IllegalAccessException("精确度不能小于0");
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static String stampToDate(String s) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // s is epoch milliseconds; non-numeric text throws NumberFormatException. The result uses
        // the default time zone.
        long lt = Long.parseLong(s);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    public static String dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The text is parsed in the default time zone, and the result is in milliseconds, always a
        // multiple of 1000 because the pattern has no millisecond field.
        Date date = Objects.requireNonNull(simpleDateFormat.parse(s));
        long ts = date.getTime();
        return String.valueOf(ts);
    }

}
