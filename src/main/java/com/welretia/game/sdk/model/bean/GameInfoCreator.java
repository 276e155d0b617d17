package com.welretia.game.sdk.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class GameInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new GameInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GameInfo[size];
    }
}
