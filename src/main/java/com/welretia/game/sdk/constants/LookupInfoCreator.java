/*
 * Rebuilds LookupInfo objects from a Parcel through its Parcel constructor and allocates typed
 * arrays for Parcelable unmarshalling.
 */
package com.welretia.game.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

final class LookupInfoCreator implements Parcelable.Creator<LookupInfo> {
    @Override
    public final LookupInfo createFromParcel(Parcel source) {
        return new LookupInfo(source);
    }

    @Override
    public final LookupInfo[] newArray(int size) {
        return new LookupInfo[size];
    }
}
