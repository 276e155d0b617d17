/*
 * Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: called members only. Loads
 * succeed on the main thread; shown ads report their events in the order a real ad does, so the
 * project's code runs on.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
