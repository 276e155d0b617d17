/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: called members only. Loads
 * succeed on the main thread; shown ads report their events in the order a real ad does, so the
 * project's code runs on.
 */
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean value) {
        multiProcess = value;
    }
}
