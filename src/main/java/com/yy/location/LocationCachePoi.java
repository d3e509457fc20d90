/*
 * Parcelable pair of a POI name and a relevance rank. It travels inside LocationCache's POI list
 * and is written and read along with it.
 */
package com.yy.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 缓存位置周边的Poi信息
 */
public final class LocationCachePoi implements Parcelable {

    public String mName;   // poi名称
    public double mRank;   // 位置相关度

    public LocationCachePoi() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Name then rank. The Parcel constructor must read in this exact order, because a Parcel
        // carries no field tags.
        out.writeString(mName);
        out.writeDouble(mRank);
    }

    /**
     * Lets LocationCache rebuild its list through createTypedArrayList. It must stay public static
     * and be named CREATOR for Android to find it.
     */
    public static final Parcelable.Creator<LocationCachePoi> CREATOR = new Parcelable.Creator<LocationCachePoi>() {
        @Override
        public LocationCachePoi createFromParcel(Parcel source) {
            return new LocationCachePoi(source);
        }

        @Override
        public LocationCachePoi[] newArray(int size) {
            return new LocationCachePoi[size];
        }
    };

    protected LocationCachePoi(Parcel in) {
        mName = in.readString();
        mRank = in.readDouble();
    }

    @Override
    public String toString() {
        return "LocationCachePoi{" +
                "mName='" + mName +
                ",mRank='" + mRank +
                '}';
    }
}
