/*
 * Rebuilds GameInfo objects from a Parcel through its Parcel constructor and allocates typed
 * arrays for Parcelable unmarshalling.
 */
package com.welretia.game.sdk.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GameInfoCreator implements Parcelable.Creator<GameInfo> {
    @Override
    public final GameInfo createFromParcel(Parcel parcel) {
        return new GameInfo(parcel);
    }

    @Override
    public final GameInfo[] newArray(int size) {
        return new GameInfo[size];
    }
}
