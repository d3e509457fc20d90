/*
 * Holds one media-store bucket's data: folder name, image count, an image id, image and thumb
 * strings, and a bucket id. Implementing Parcelable lets the object be written to and rebuilt from
 * an Android Parcel.
 */
package com.yy.feedback;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedBackAlbumInfo implements Parcelable {
    public FeedBackAlbumInfo () {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: folder, count, imageId, image,
     * thumb, bucketId. Changing one order without the other scrambles every later field.
     */
    private FeedBackAlbumInfo(Parcel in) {
        folder = in.readString();
        count = in.readInt();
        imageId = in.readInt();
        image = in.readString();
        thumb = in.readString();
        bucketId = in.readString();
    }


    public static final Creator<FeedBackAlbumInfo> CREATOR = new Creator<FeedBackAlbumInfo>() {

        @Override
        public FeedBackAlbumInfo createFromParcel(Parcel source) {
            return new FeedBackAlbumInfo(source);
        }

        @Override
        public FeedBackAlbumInfo[] newArray(int size) {
            return new FeedBackAlbumInfo[size];
        }
    };

    public String folder;
    public int count;

    public int imageId;
    public String image;
    public String thumb;
    public String bucketId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(folder);
        dest.writeInt(count);
        dest.writeInt(imageId);
        dest.writeString(image);
        dest.writeString(thumb);
        dest.writeString(bucketId);
    }
}
