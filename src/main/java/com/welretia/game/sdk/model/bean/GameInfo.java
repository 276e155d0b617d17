package com.welretia.game.sdk.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A game of the Tutti list. Nothing in the SDK reads its fields, so it carries none.
 */
public class GameInfo implements Parcelable {
    protected GameInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<GameInfo> CREATOR = new GameInfoCreator();
}
