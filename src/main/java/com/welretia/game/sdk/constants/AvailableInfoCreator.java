/*
 * Rebuilds AvailableInfo objects from a Parcel through its protected constructor and sizes typed
 * arrays for Parcelable unmarshalling.
 */
package com.welretia.game.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

final class AvailableInfoCreator implements Parcelable.Creator<AvailableInfo> {
    @Override
    public final AvailableInfo createFromParcel(Parcel source) {
        return new AvailableInfo(source);
    }

    @Override
    public final AvailableInfo[] newArray(int size) {
        return new AvailableInfo[size];
    }
}
