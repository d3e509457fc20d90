/*
 * Holds one photo's thumb and image strings plus a selected flag, with a copy constructor and
 * Parcelable support.
 */
package com.yy.feedback;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBackPhotoInfo implements Parcelable {

    public FeedBackPhotoInfo () {

    }

    /**
     * Copies the three fields into a new object; the strings are shared references, which does no
     * harm because String is immutable.
     */
    public FeedBackPhotoInfo (FeedBackPhotoInfo model) {
        this.thumb = model.thumb;
        this.selected = model.selected;
        this.image = model.image;
    }

    private FeedBackPhotoInfo(Parcel in) {
        thumb = in.readString();
        // selected travels as an int, 1 for true and 0 for false, because it is written with
        // writeInt; any value other than 1 reads back as false.
        selected = in.readInt() == 1;
        image = in.readString();
    }


    public static final Creator<FeedBackPhotoInfo> CREATOR = new Creator<FeedBackPhotoInfo>() {

        @Override
        public FeedBackPhotoInfo createFromParcel(Parcel source) {
            return new FeedBackPhotoInfo(source);
        }

        @Override
        public FeedBackPhotoInfo[] newArray(int size) {
            return new FeedBackPhotoInfo[size];
        }
    };

    public String thumb;
    public boolean selected;
    public String image;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumb);
        dest.writeInt(selected ? 1 : 0);
        dest.writeString(image);
    }


}
