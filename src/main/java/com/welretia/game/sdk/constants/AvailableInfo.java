/*
 * Carries six string fields describing an ad position: id, type, orientation, file suffix, ossUrl
 * and link. An instance is filled either from a map through setFromMap or from a Parcel through
 * the protected constructor. writeToParcel writes the fields back in the same order, and CREATOR
 * rebuilds them, so the object can pass between Android components.
 */
package com.welretia.game.sdk.constants;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

public class AvailableInfo implements Parcelable {
    private String adPosId;
    private String adType;
    private String orientation;
    private String fileSuffix;
    private String ossUrl;
    private String link;

    public AvailableInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would swap values between fields.
     */
    protected AvailableInfo(Parcel in) {
        adPosId = in.readString();
        adType = in.readString();
        orientation = in.readString();
        fileSuffix = in.readString();
        ossUrl = in.readString();
        link = in.readString();
    }

    public final String getAdPosId() {
        return adPosId;
    }

    /**
     * All or nothing: unless all six keys are present, the object is left unchanged. A key mapped
     * to null becomes the text "null" through String.valueOf, not a null field.
     */
    public final void setFromMap(Map map) {
        if (map.containsKey("adPosId")
                && map.containsKey("adType")
                && map.containsKey("orientation")
                && map.containsKey("fileSuffix")
                && map.containsKey("ossUrl")
                && map.containsKey("link")) {
            this.adPosId = String.valueOf(map.get("adPosId"));
            this.adType = String.valueOf(map.get("adType"));
            this.orientation = String.valueOf(map.get("orientation"));
            this.fileSuffix = String.valueOf(map.get("fileSuffix"));
            this.ossUrl = String.valueOf(map.get("ossUrl"));
            this.link = String.valueOf(map.get("link"));
        }
    }

    public final String getOssUrl() {
        return ossUrl;
    }

    public final String getLink() {
        return link;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public String toString() {
        return "AvailableInfo{" +
                "adPosId='" + adPosId + '\'' +
                ", adType='" + adType + '\'' +
                ", orientation='" + orientation + '\'' +
                ", fileSuffix='" + fileSuffix + '\'' +
                ", ossUrl='" + ossUrl + '\'' +
                ", link='" + link + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adPosId);
        dest.writeString(adType);
        dest.writeString(orientation);
        dest.writeString(fileSuffix);
        dest.writeString(ossUrl);
        dest.writeString(link);
    }

    /**
     * Android uses this to rebuild instances; it delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<AvailableInfo> CREATOR = new AvailableInfoCreator();
}
