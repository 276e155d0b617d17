package com.welretia.game.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

final class AvailableInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new AvailableInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AvailableInfo[size];
    }
}
