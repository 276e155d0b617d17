package com.welretia.game.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

final class LookupInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new LookupInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new LookupInfo[size];
    }
}
