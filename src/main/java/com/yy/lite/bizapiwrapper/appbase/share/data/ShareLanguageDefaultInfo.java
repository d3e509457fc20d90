/*
 * Holds one default share-text entry: a result code and id, the content type, subtype and share
 * type it applies to, and texts for a general share, a Weibo-style post and a private message. It
 * moves between components as a Parcelable. Its only constructor is private and reads a Parcel, so
 * outside this class new instances come from CREATOR.
 */
package com.yy.lite.bizapiwrapper.appbase.share.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.base.utils.DontProguardClass;

@DontProguardClass
public class ShareLanguageDefaultInfo implements Parcelable{
    public int code;
    public int id;
    public int contentType;
    public int contentTypeSub;
    public int shareType;
    public String shareTitle;
    public String shareSummary;
    public String weiboTitle; //微博
    public String weiboLink;
    public String pTextTitle; //私信
    public String pTextSummary;

    /**
     * Reads the five ints and then the six strings in the same order writeToParcel writes them.
     * Any change to one side must be mirrored in the other.
     */
    private ShareLanguageDefaultInfo(Parcel in){
        code = in.readInt();
        id = in.readInt();
        contentType = in.readInt();
        contentTypeSub = in.readInt();
        shareType = in.readInt();
        shareTitle = in.readString();
        shareSummary = in.readString();
        weiboTitle = in.readString();
        weiboLink = in.readString();
        pTextTitle = in.readString();
        pTextSummary = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int fields go first, then the strings, matching the constructor's read order.
        dest.writeInt(code);
        dest.writeInt(id);
        dest.writeInt(contentType);
        dest.writeInt(contentTypeSub);
        dest.writeInt(shareType);
        dest.writeString(shareTitle);
        dest.writeString(shareSummary);
        dest.writeString(weiboTitle);
        dest.writeString(weiboLink);
        dest.writeString(pTextTitle);
        dest.writeString(pTextSummary);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Framework entry point that rebuilds entries from a Parcel by calling the private
     * constructor.
     */
    public static final Creator<ShareLanguageDefaultInfo> CREATOR = new Creator<ShareLanguageDefaultInfo>() {
        @Override
        public ShareLanguageDefaultInfo createFromParcel(Parcel in) {
            return new ShareLanguageDefaultInfo(in);
        }

        @Override
        public ShareLanguageDefaultInfo[] newArray(int size) {
            return new ShareLanguageDefaultInfo[size];
        }
    };

    @Override
    public String toString() {
        // Log-friendly dump of every field. The numeric fields and the title are quoted; the later
        // strings are not.
        return "ShareLanguageDefaultInfo {" +
                "code='" + code + '\'' +
                ", id='" + id + '\'' +
                ", contentType='" + contentType + '\'' +
                ", contentTypeSub='" + contentTypeSub + '\'' +
                ", shareType='" + shareType + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareSummary=" + shareSummary +
                ", weiboTitle=" + weiboTitle +
                ", weiboLink=" + weiboLink +
                ", pTextTitle=" + pTextTitle +
                ", pTextSummary=" + pTextSummary +
                '}';
    }
}
