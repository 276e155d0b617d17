/*
 * Posted to the main thread by TuttiManager.setUserId; run fetches ConstantsHolder's instance,
 * then reads TuttiData's user id and passes it to StringUtil.isEmpty.
 */
package com.welretia.game.sdk;

import com.welretia.game.sdk.constants.ConstantsHolder;
import com.welretia.game.sdk.util.StringUtil;
import com.welretia.tuttidata.api.TuttiData;

final class SetUserIdRunnable implements Runnable {
    private SdkMarker userIdListener;

    SetUserIdRunnable(TuttiManager manager, SdkMarker sdkMarker) {
        this.userIdListener = sdkMarker;
    }

    @Override
    public final void run() {
        ConstantsHolder.getInstance();
        StringUtil.isEmpty(TuttiData.getInstance().getUserId());
    }
}
