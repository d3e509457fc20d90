/*
 * Carries a user id with a title and thumbnail, and can be passed between Android components as a
 * Parcelable.
 */
package com.yy.lite.bizapiwrapper.appbase.share.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareDescInfo implements Parcelable{
    public long uid;
    public String title;
    public String thumb;

    public ShareDescInfo() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: uid, title, thumb. Changing one
     * order without the other corrupts the restored object.
     */
    protected ShareDescInfo(Parcel in) {
        uid = in.readLong();
        title = in.readString();
        thumb = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(uid);
        dest.writeString(title);
        dest.writeString(thumb);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the Android framework rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<ShareDescInfo> CREATOR = new Creator<ShareDescInfo>() {
        @Override
        public ShareDescInfo createFromParcel(Parcel in) {
            return new ShareDescInfo(in);
        }

        @Override
        public ShareDescInfo[] newArray(int size) {
            return new ShareDescInfo[size];
        }
    };
}
