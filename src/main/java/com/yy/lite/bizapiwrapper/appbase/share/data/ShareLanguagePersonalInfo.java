/*
 * Holds a personalised share-text entry: result code, id, owner uid, content type, subtype and
 * share type, a title and thumbnail, and share and Weibo texts. It is Parcelable. A public empty
 * constructor lets code build entries directly, while a private one restores them from a Parcel
 * through CREATOR.
 */
package com.yy.lite.bizapiwrapper.appbase.share.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.base.utils.DontProguardClass;

@DontProguardClass
public class ShareLanguagePersonalInfo implements Parcelable {
    public int code;
    public int id;
    public long uid;
    public int contentType;
    public int contentTypeSub;
    public int shareType;
    public String title;
    public String thumb;
    public String shareTitle;
    public String shareSummary;
    public String weiboTitle; //微博
    public String weiboLink;

    public ShareLanguagePersonalInfo() {
    }

    /**
     * The read order differs from the field declarations: the five ints come first, then uid, then
     * the six strings. It must stay identical to writeToParcel.
     */
    private ShareLanguagePersonalInfo(Parcel in){
        code = in.readInt();
        id = in.readInt();
        contentType = in.readInt();
        contentTypeSub = in.readInt();
        shareType = in.readInt();
        uid = in.readLong();
        title = in.readString();
        thumb = in.readString();
        shareTitle = in.readString();
        shareSummary = in.readString();
        weiboTitle = in.readString();
        weiboLink = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes uid after shareType rather than in declaration order, mirroring the constructor.
        // Moving it on only one side would shift every later field.
        dest.writeInt(code);
        dest.writeInt(id);
        dest.writeInt(contentType);
        dest.writeInt(contentTypeSub);
        dest.writeInt(shareType);
        dest.writeLong(uid);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(shareTitle);
        dest.writeString(shareSummary);
        dest.writeString(weiboTitle);
        dest.writeString(weiboLink);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by the Android framework to rebuild entries and typed arrays.
     */
    public static final Creator<ShareLanguagePersonalInfo> CREATOR = new Creator<ShareLanguagePersonalInfo>() {
        @Override
        public ShareLanguagePersonalInfo createFromParcel(Parcel in) {
            return new ShareLanguagePersonalInfo(in);
        }

        @Override
        public ShareLanguagePersonalInfo[] newArray(int size) {
            return new ShareLanguagePersonalInfo[size];
        }
    };

    @Override
    public String toString() {
        // Adds uid, title and thumb to the dump alongside the codes and share texts.
        return "ShareLanguagePersonalInfo {" +
                "code='" + code + '\'' +
                ", id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", contentType='" + contentType + '\'' +
                ", contentTypeSub='" + contentTypeSub + '\'' +
                ", shareType='" + shareType + '\'' +
                ", title='" + title + '\'' +
                ", thumb='" + thumb + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareSummary=" + shareSummary +
                ", weiboTitle=" + weiboTitle +
                ", weiboLink=" + weiboLink +
                '}';
    }
}
