package com.welretia.game.sdk;

import com.welretia.game.sdk.constants.ConstantsHolder;
import com.welretia.tuttidata.api.TuttiData;

final class AdsRunnable implements Runnable {
    private String adType;
    private String event;
    private String cpId;
    private int revenue;

    /**
     * Values are captured when the task is created, so a later uploadAds call cannot change a
     * request that is already posted.
     */
    AdsRunnable(TuttiManager manager, String adType, String event, String cpId, int revenue) {
        this.adType = adType;
        this.event = event;
        this.cpId = cpId;
        this.revenue = revenue;
    }

    @Override
    public final void run() {
        // The ads request is issued on the main thread via runOnMainThread.
        ConstantsHolder.getInstance();
        TuttiData.getInstance().ads(this.adType, this.event, this.cpId, this.revenue);
    }
}
