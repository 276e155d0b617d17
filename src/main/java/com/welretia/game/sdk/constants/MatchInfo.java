/*
 * Holds the five text fields of a match request and moves them into a Parcel or a request map. The
 * parcel constructor, toParcel and writeToParcel all use one order: appId, userId, timeStamp,
 * sign, channel. Changing that order in one of them alone would shift every field by one place.
 * getParams keeps the same order through its LinkedHashMap.
 */
package com.welretia.game.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a match request.
 */
public class MatchInfo implements Parcelable {
    private String appId;
    private String userId;
    private String timeStamp;
    private String sign;
    private String channel;

    public MatchInfo() {
    }

    /**
     * Reads the fields in the exact order writeToParcel and toParcel write them.
     */
    protected MatchInfo(Parcel in) {
        appId = in.readString();
        userId = in.readString();
        timeStamp = in.readString();
        sign = in.readString();
        channel = in.readString();
    }

    /** A parcel holding the values in the order the constructor reads them, rewound. */
    public static Parcel toParcel(String appId, String userId, String timeStamp, String sign, String channel) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(appId);
        parcel.writeString(userId);
        parcel.writeString(timeStamp);
        parcel.writeString(sign);
        parcel.writeString(channel);
        // With the position back at 0, the constructor or CREATOR starts reading at appId.
        parcel.setDataPosition(0);
        return parcel;
    }

    public final Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appId", appId);
        params.put("userId", userId);
        params.put("timeStamp", timeStamp);
        params.put("sign", sign);
        // A field that was never set appears in the map with a null value.
        params.put("channel", channel);
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(userId);
        dest.writeString(timeStamp);
        dest.writeString(sign);
        dest.writeString(channel);
    }

    public static final Parcelable.Creator<MatchInfo> CREATOR = new MatchInfoCreator();
}
