package com.welretia.game.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

final class MatchInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new MatchInfo(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MatchInfo[size];
    }
}
