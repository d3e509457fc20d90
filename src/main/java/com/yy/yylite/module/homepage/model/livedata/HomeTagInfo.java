/*
 * Parcelable home tag carrying hot-spot and font-style values, a name and an image. The parent's
 * fields are written and read first, then these four in matching order. moduleId and moduletypeId
 * are not parcelled, so they come back as 0 after a round trip.
 */
package com.yy.yylite.module.homepage.model.livedata;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeTagInfo extends BaseHomeInfo {

    public int hotSpot;
    public int fontStyle;
    public String name;
    public String img;

    public int moduleId;
    public int moduletypeId;

    public HomeTagInfo(Parcel in) {
        super(in);
        hotSpot = in.readInt();
        fontStyle = in.readInt();
        name = in.readString();
        img = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(hotSpot);
        dest.writeInt(fontStyle);
        dest.writeString(name);
        dest.writeString(img);
    }

    public static final Parcelable.Creator<HomeTagInfo> CREATOR = new Parcelable.Creator<HomeTagInfo>() {
        @Override
        public HomeTagInfo createFromParcel(Parcel in) {
            return new HomeTagInfo(in);
        }

        @Override
        public HomeTagInfo[] newArray(int size) {
            return new HomeTagInfo[size];
        }
    };
}
