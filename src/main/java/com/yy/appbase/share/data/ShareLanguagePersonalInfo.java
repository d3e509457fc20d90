/*
 * Carries one user-specific share-language entry: result code, id, owner uid, the content type,
 * subtype and platform it applies to, and title, thumb and share texts. It is Parcelable:
 * writeToParcel flattens it and CREATOR rebuilds it through the private Parcel constructor. A
 * public no-argument constructor also allows an empty instance, with ints and uid at 0 and strings
 * null.
 */
package com.yy.appbase.share.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.base.utils.DontProguardClass;

/**
 * <p>
 *     分享语 - 自定义 - 实体类
 * <p/>
 */
@DontProguardClass
public class ShareLanguagePersonalInfo implements Parcelable {
    public int code;
    public int id; // 分享语ID
    public long uid; // 用户UID
    public int contentType; // 内容类型
    public int contentTypeSub; // 内容子类型
    public int shareType; // 分享平台
    public String title;
    public String thumb;
    public String shareTitle;
    public String shareSummary;
    public String weiboTitle;
    public String weiboLink;

    /**
     * uid is read after shareType rather than in declaration order, because that is where
     * writeToParcel puts it. The two sequences must stay identical, since a Parcel has no field
     * names and any mismatch shifts every later read.
     */
    private ShareLanguagePersonalInfo(Parcel in) {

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

    public ShareLanguagePersonalInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(code);
        dest.writeInt(id);

        dest.writeInt(contentType);
        dest.writeInt(contentTypeSub);
        dest.writeInt(shareType);
        // Written as a long and read back by readLong; changing either side to int would misalign
        // the six strings that follow.
        dest.writeLong(uid);

        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(shareTitle);
        dest.writeString(shareSummary);
        dest.writeString(weiboTitle);
        dest.writeString(weiboLink);
    }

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
        // Only the last three strings are left unquoted.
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
