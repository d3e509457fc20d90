/*
 * Parcelable value object for one location result: address parts, coordinates, a type, error
 * fields, the time of the last request and a list of nearby POIs. It can cross process or
 * component boundaries through a Parcel. writeToParcel and the Parcel constructor must handle
 * fields in exactly the same order and types, because a Parcel is read back purely by position.
 * All fields are public and mutable, so holders share whatever changes another holder makes.
 */
package com.yy.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class LocationCache implements Parcelable
{

    public String addr;
    public String country;
    public String province;
    public String city;
    public String district;
    public String street;
    public double latitude;
    public double longitude;
    /**
     * type, errorCode and errormsg are plain ints with no meaning assigned in this class; a
     * freshly constructed instance holds 0 in each.
     */
    public int type;
    public String timeStr;  // 上次请求定位的时间戳
    public int errorCode;   // 当前定位错误码，错误定位类型和百度定位返回值不一样
    public int errormsg;
    public String latelyLocationCachePoisName; //区域名字
    /**
     * Starts as an empty ArrayList, so a new instance never has a null list. The Parcel
     * constructor replaces it with whatever createTypedArrayList returns, which is null if a null
     * list was written.
     */
    public List<LocationCachePoi> locationCachePoisList = new ArrayList<>();// 定位点附近Poi列表

    public LocationCache() {}

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here is the wire format. The Parcel constructor reads the same fourteen
        // values in the same sequence, so any field added, removed or reordered must change both
        // methods together.
        out.writeString(addr);
        out.writeString(country);
        out.writeString(province);
        out.writeString(city);
        out.writeString(district);
        out.writeString(street);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeInt(type);
        out.writeString(timeStr);
        out.writeInt(errorCode);
        out.writeInt(errormsg);
        out.writeString(latelyLocationCachePoisName);
        out.writeTypedList(locationCachePoisList);
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays;
     * newArray returns an array filled with nulls.
     */
    public static final Creator<LocationCache> CREATOR = new Creator<LocationCache>() {
        @Override
        public LocationCache createFromParcel(Parcel in) {
            return new LocationCache(in);
        }

        @Override
        public LocationCache[] newArray(int size) {
            return new LocationCache[size];
        }
    };

    protected LocationCache(Parcel in) {
        addr = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        type = in.readInt();
        timeStr = in.readString();
        errorCode = in.readInt();
        errormsg = in.readInt();
        latelyLocationCachePoisName = in.readString();
        // Uses LocationCachePoi.CREATOR to rebuild each element that writeTypedList wrote.
        locationCachePoisList = in.createTypedArrayList(LocationCachePoi.CREATOR);
    }

    @Override
    public String toString() {
        // Every value, numbers included, is wrapped in single quotes. The POI list prints through
        // the list's own toString, which calls LocationCachePoi.toString for each element.
        return "LocationCache{" +
                "addr='" + addr + '\'' +
                ", country='" + country + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", type='" + type + '\'' +
                ", timeStr='" + timeStr + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errormsg='" + errormsg + '\'' +
                ", latelyLocationCachePoisName='" + latelyLocationCachePoisName + '\'' +
                ", locationCachePoisList='" + locationCachePoisList + '\'' +
                '}';
    }
}
