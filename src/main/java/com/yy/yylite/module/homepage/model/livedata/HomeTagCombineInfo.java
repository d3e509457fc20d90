/*
 * Parcelable pair of a user id and a thumbnail string. The constructor reads uid and then thumb,
 * the same order in which writeToParcel writes them. Any added field must be written and read at
 * the same position. CREATOR rebuilds instances through that constructor.
 */
package com.yy.yylite.module.homepage.model.livedata;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeTagCombineInfo implements Parcelable {

    public long uid;
    public String thumb;

    public HomeTagCombineInfo(Parcel in) {
        uid = in.readLong();
        thumb = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(thumb);
    }

    public static final Creator<HomeTagCombineInfo> CREATOR = new Creator<HomeTagCombineInfo>() {
        @Override
        public HomeTagCombineInfo createFromParcel(Parcel in) {
            return new HomeTagCombineInfo(in);
        }

        @Override
        public HomeTagCombineInfo[] newArray(int size) {
            return new HomeTagCombineInfo[size];
        }
    };
}
