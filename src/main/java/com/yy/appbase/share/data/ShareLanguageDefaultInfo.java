/*
 * Carries one default share-language entry: its result code, its id, the content type, subtype and
 * share platform it applies to, and title, summary and link texts for general, weibo and pText
 * shares. It implements Parcelable so it can travel in Bundles or Intents. writeToParcel and the
 * private Parcel constructor must handle the fields in exactly the same order and types, because a
 * Parcel stores values by position, not by name.
 */
package com.yy.appbase.share.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.base.utils.DontProguardClass;

/**
 * <p>
 *     分享语 - 默认 - 实体类
 * <p/>
 */
@DontProguardClass
public class ShareLanguageDefaultInfo implements Parcelable {

    public int code;
    public int id; // 分享语ID

    public int contentType; // 内容类型
    public int contentTypeSub; // 内容子类型
    public int shareType; // 分享平台
    public String shareTitle; // 分享标题
    public String shareSummary; // 分享简介

    public String weiboTitle; // 微博分享标题
    public String weiboLink; // 微博分享链接
    public String pTextTitle; // 图文分享语标题
    public String pTextSummary; // 图文分享语简介

    /**
     * Reads in the order writeToParcel writes: code, id, the three type ints, then six strings.
     * Adding a field means adding it at the same position in both methods, or every later value
     * lands in the wrong field.
     */
    private ShareLanguageDefaultInfo(Parcel in) {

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
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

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

    /**
     * Parcelable requires this public static CREATOR; createFromParcel rebuilds an instance from a
     * Parcel and newArray sizes typed arrays.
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
        // The first six values are wrapped in single quotes and the last five strings are not; a
        // null string prints as null.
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
