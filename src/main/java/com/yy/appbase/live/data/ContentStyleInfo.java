/*
 * Holds a content background image URL plus background and text colour strings. It implements
 * Parcelable, so an instance can be written to a Parcel and rebuilt through CREATOR.
 */
package com.yy.appbase.live.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ContentStyleInfo implements Parcelable {
    public String contentBgUrl;
    public String bgColor;
    public String textColor;

    public ContentStyleInfo(String contentBgUrl, String bgColor, String textColor) {
        this.contentBgUrl = contentBgUrl;
        this.bgColor = bgColor;
        this.textColor = textColor;
    }

    public ContentStyleInfo() {};

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one order without
     * the other would swap the fields.
     */
    protected ContentStyleInfo(Parcel in) {
        contentBgUrl = in.readString();
        bgColor = in.readString();
        textColor = in.readString();
    }

    public static final Creator<ContentStyleInfo> CREATOR = new Creator<ContentStyleInfo>() {
        @Override
        public ContentStyleInfo createFromParcel(Parcel in) {
            return new ContentStyleInfo(in);
        }

        @Override
        public ContentStyleInfo[] newArray(int size) {
            return new ContentStyleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentBgUrl);
        dest.writeString(bgColor);
        dest.writeString(textColor);
    }
}
