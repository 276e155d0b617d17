/*
 * Holds the six text fields of a lookup request and moves them into a Parcel or a request map. The
 * parcel constructor, toParcel and writeToParcel all use one order: appId, userId, orientation,
 * adType, timeStamp, sign. Changing that order in one of them and not the others shifts every
 * field by one place. getParams keeps the same order, because a LinkedHashMap iterates in
 * insertion order.
 */
package com.welretia.game.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a lookup request.
 */
public class LookupInfo implements Parcelable {
    private String appId;
    private String userId;
    private String orientation;
    private String adType;
    private String timeStamp;
    private String sign;

    public LookupInfo() {
    }

    /**
     * Reads the fields in the exact order writeToParcel and toParcel write them.
     */
    protected LookupInfo(Parcel in) {
        appId = in.readString();
        userId = in.readString();
        orientation = in.readString();
        adType = in.readString();
        timeStamp = in.readString();
        sign = in.readString();
    }

    /** A parcel holding the values in the order the constructor reads them, rewound. */
    public static Parcel toParcel(String appId, String userId, String orientation, String adType, String timeStamp, String sign) {
        Parcel parcel = Parcel.obtain();
        parcel.writeString(appId);
        parcel.writeString(userId);
        parcel.writeString(orientation);
        parcel.writeString(adType);
        parcel.writeString(timeStamp);
        parcel.writeString(sign);
        // With the position back at 0, a reader starts at appId; without it, reads would begin
        // after sign.
        parcel.setDataPosition(0);
        return parcel;
    }

    /**
     * A field that was never set appears in the map with a null value.
     */
    public final Map<String, String> getParams() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appId", appId);
        params.put("userId", userId);
        params.put("orientation", orientation);
        params.put("adType", adType);
        params.put("timeStamp", timeStamp);
        params.put("sign", sign);
        return params;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(userId);
        dest.writeString(orientation);
        dest.writeString(adType);
        dest.writeString(timeStamp);
        dest.writeString(sign);
    }

    public static final Parcelable.Creator<LookupInfo> CREATOR = new LookupInfoCreator();
}
