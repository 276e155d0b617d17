package com.welretia.game.sdk;

import com.welretia.game.sdk.constants.ConstantsHolder;
import com.welretia.tuttidata.api.TuttiData;

final class AdsRunnable implements Runnable {
    private String adType;
    private String sid;
    private String orientation;
    private int testable;

    /**
     * Values are captured when the task is created, so a later showAds call cannot change a
     * request that is already posted.
     */
    AdsRunnable(TuttiManager manager, String adType, String sid, String orientation, int testable) {
        this.adType = adType;
        this.sid = sid;
        this.orientation = orientation;
        this.testable = testable;
    }

    @Override
    public final void run() {
        // The ads request is issued on the main thread via runOnMainThread.
        ConstantsHolder.getInstance();
        String adType = this.adType;
        String sid = this.sid;
        String orientation = this.orientation;
        int testable = this.testable;
        TuttiData.getInstance().ads(adType, sid, orientation, testable);
    }
}
