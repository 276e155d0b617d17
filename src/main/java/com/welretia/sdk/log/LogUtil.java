/*
 * Wraps android.util.Log so that each instance writes under one tag fixed at construction. The
 * factories build that tag: core uses the bare SDK name, and of builds a channel-specific tag
 * through tagOfChannel. The helper methods add a bracketed Chinese label and choose a level:
 * progress logs at verbose, invocation and parameter at debug, error at warn, and exception at
 * error with the throwable.
 */
package com.welretia.sdk.log;

public class LogUtil {


    /**
     * Each constant copies the matching android.util.Log priority value, so callers can compare
     * levels without importing Log.
     */
    @SuppressWarnings("unused")
    public static final int VERBOSE = android.util.Log.VERBOSE;

    @SuppressWarnings("unused")
    public static final int DEBUG = android.util.Log.DEBUG;

    @SuppressWarnings("unused")
    public static final int INFO = android.util.Log.INFO;

    @SuppressWarnings("unused")
    public static final int WARN = android.util.Log.WARN;

    @SuppressWarnings("unused")
    public static final int ERROR = android.util.Log.ERROR;

    @SuppressWarnings("unused")
    public static final int ASSERT = android.util.Log.ASSERT;

    /**
     * Every logging method of an instance writes under this tag.
     */
    private String tag;

    private static final String LOGGER_TAG_FORMAT = "WelretiaSDK.%s.%s";

    /**
     * The constructor is private, so instances can only be built through core and the of
     * factories.
     */
    private LogUtil(String tag) {
        this.tag = tag;
    }

    public static LogUtil core() {
        return new LogUtil("WelretiaSDK");
    }

    /**
     * Defaults the extra part of the tag to "general".
     */
    public static LogUtil of(String channelName) {
        return of(channelName, "general");
    }

    public static LogUtil of(String channelName, String extra) {
        return new LogUtil(tagOfChannel(channelName, extra));
    }

    /**
     * For example, progress("ready") logs "[进度] ready" at verbose level.
     */
    public void progress(String text) {
        v("[进度] " + text);
    }

    public void invocation(String text) {
        d("[调用] " + text);
    }

    public void parameter(String text) {
        d("[参数] " + text);
    }

    public void error(String text) {
        w("[错误] " + text);
    }

    public void exception(String text, Throwable throwable) {
        e("[异常] " + text, throwable);
    }

    /**
     * For example, tagOfChannel("Foo", "pay") gives "WelretiaSDK.Foo.pay", and of("Foo") gives
     * "WelretiaSDK.Foo.general". A null argument is formatted as "null".
     */
    public static String tagOfChannel(String channelName, String extra) {
        return String.format(LOGGER_TAG_FORMAT, channelName, extra);
    }

    /**
     * Each level method returns what android.util.Log returns, the number of bytes written.
     */
    public int v(String msg) {
        return android.util.Log.v(tag, msg);
    }

    public int v(String msg, Throwable tr) {
        return android.util.Log.v(tag, msg, tr);
    }

    public int d(String msg) {
        return android.util.Log.d(tag, msg);
    }

    public int d(String msg, Throwable tr) {
        return android.util.Log.d(tag, msg, tr);
    }

    public int i(String msg) {
        return android.util.Log.i(tag, msg);
    }

    public int i(String msg, Throwable tr) {
        return android.util.Log.i(tag, msg, tr);
    }

    public int w(String msg) {
        return android.util.Log.w(tag, msg);
    }

    public int w(String msg, Throwable tr) {
        return android.util.Log.w(tag, msg, tr);
    }

    public int w(Throwable tr) {
        return android.util.Log.w(tag, tr);
    }

    public int e(String msg) {
        return android.util.Log.e(tag, msg);
    }

    public int e(String msg, Throwable tr) {
        return android.util.Log.e(tag, msg, tr);
    }

    /**
     * Static, so it needs no tag and no instance.
     */
    public static String getStackTraceString(Throwable tr) {
        return android.util.Log.getStackTraceString(tr);
    }
}
