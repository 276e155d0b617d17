/*
 * Rebuilds MatchInfo objects from a Parcel through its Parcel constructor and allocates typed
 * arrays for Parcelable unmarshalling.
 */
package com.welretia.game.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

final class MatchInfoCreator implements Parcelable.Creator<MatchInfo> {
    @Override
    public final MatchInfo createFromParcel(Parcel source) {
        return new MatchInfo(source);
    }

    @Override
    public final MatchInfo[] newArray(int size) {
        return new MatchInfo[size];
    }
}
