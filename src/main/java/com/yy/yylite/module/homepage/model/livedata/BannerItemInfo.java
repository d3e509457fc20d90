/*
 * Banner entry for the homepage. It adds a title, images, a corner tag and a text badge to the
 * shared home item fields, and its Parcelable code appends these after the base fields. decodeSid
 * turns the banner url into a channel id using a lazily filled static UriMatcher; the comment
 * above that method lists the sentinel results. equals and hashCode extend the base identity with
 * the display fields.
 */
package com.yy.yylite.module.homepage.model.livedata;

import android.content.UriMatcher;
import android.net.Uri;
import android.os.Parcel;

import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.module.yyuri.YYUriCode;

import java.util.List;

public class BannerItemInfo extends BaseHomeInfo {
    public static final String CHANNEL_TAG = "Channel";

    public String title;
    public String thumb;
    public String pic;
    public int tag = 0;

    public int dataType; //1: 展示小角标, 2:展示text
    public String dataText;
    public String dataColor;

    public String adId;
    public int postion;
    public int fromtypeid;
    public int typeid;

    public BannerItemInfo() {

    }

    public BannerItemInfo(Parcel in) {
        // Base fields are read first, then the own fields in the same order writeToParcel writes
        // them. adId, postion, fromtypeid and typeid are not in the parcel, so they come back as
        // defaults.
        super(in);
        title = in.readString();
        thumb = in.readString();
        pic = in.readString();
        tag = in.readInt();
        dataType = in.readInt();
        dataText = in.readString();
        dataColor = in.readString();
    }

    public static final Creator<BannerItemInfo> CREATOR = new Creator<BannerItemInfo>() {
        @Override
        public BannerItemInfo createFromParcel(Parcel source) {
            return new BannerItemInfo(source);
        }

        @Override
        public BannerItemInfo[] newArray(int size) {
            return new BannerItemInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(thumb);
        dest.writeString(pic);
        dest.writeInt(tag);

        dest.writeInt(dataType);
        dest.writeString(dataText);
        dest.writeString(dataColor);
    }

    /*
    * sid: 0-无url或解析失败，-100-非频道链接，-101-频道链接无法匹配
    * */
    public static long decodeSid(BannerItemInfo itemInfo) {
        // Stays 0 when the url is empty or when any step below throws, for example a url with no
        // authority or a non-numeric sid passed to Long.valueOf.
        long sid = 0;
        try{
            String url = itemInfo.url;
            if (!StringUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                // The authority must equal "Channel" or "MobileLive" exactly, case included.
                if(uri.getAuthority().contentEquals(BannerItemInfo.CHANNEL_TAG)
                        || uri.getAuthority().contentEquals("MobileLive")) {
                    /*
                     * 初始化Uri分析器
                     */
                    initUriMatch(uriMatcher);
                    int type = uriMatcher.match(uri);
                    if(type == YYUriCode.gotoChannel) {
                        String sidStr = uri.getPathSegments().get(0);
                        sid = Long.valueOf(sidStr);
                    } else if (type == YYUriCode.gotoSubChannel) {
                        String sidStr = uri.getPathSegments().get(1);
                        sid = Long.valueOf(sidStr);
                    } else if (type == YYUriCode.gotoSubChannelV2) {
                        String sidStr = uri.getQueryParameter("sid");
                        sid = Long.valueOf(sidStr);
                    } else if (type == YYUriCode.gotoChannelTwo) {
                        List<String> sidList = uri.getQueryParameters("sid");
                        if (!FP.empty(sidList)) {
                            String sidStr = sidList.get(0);
                            if(!FP.empty(sidStr)) {
                                sid = StringUtils.safeParseLong(sidStr);
                            }
                        }
                    } else {
                        sid = -101;
                    }
                } else {
                    sid = -100;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sid;
    }

    /*
    * Uri分析器
    */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Limits pattern registration to the first decodeSid call, because every call shares the same
     * static matcher.
     */
    private static boolean mMatchInit = false;
    private static void initUriMatch(UriMatcher uriMatcher) {
        if(!mMatchInit) {
            uriMatcher.addURI(CHANNEL_TAG, "#", YYUriCode.gotoChannel);
            uriMatcher.addURI(CHANNEL_TAG, "Live/#/#", YYUriCode.gotoSubChannel);
            uriMatcher.addURI(CHANNEL_TAG, "Live", YYUriCode.gotoSubChannelV2);
            uriMatcher.addURI("MobileLive", "Uid/*", YYUriCode.gotoChannelTwo);
            mMatchInit = true;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Base identity must match first. adId, postion, fromtypeid and typeid are not compared,
        // so banners that differ only in those count as equal.
        if (!super.equals(o)) return false;

        BannerItemInfo that = (BannerItemInfo) o;

        if (tag != that.tag) return false;
        if (dataType != that.dataType) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (thumb != null ? !thumb.equals(that.thumb) : that.thumb != null) return false;
        if (pic != null ? !pic.equals(that.pic) : that.pic != null) return false;
        if (dataText != null ? !dataText.equals(that.dataText) : that.dataText != null)
            return false;
        return dataColor != null ? dataColor.equals(that.dataColor) : that.dataColor == null;

    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal banners always share a hash.
        int result = super.hashCode();
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (thumb != null ? thumb.hashCode() : 0);
        result = 31 * result + (pic != null ? pic.hashCode() : 0);
        result = 31 * result + tag;
        result = 31 * result + dataType;
        result = 31 * result + (dataText != null ? dataText.hashCode() : 0);
        result = 31 * result + (dataColor != null ? dataColor.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BannerItemInfo{" +
                "title='" + title + '\'' +
                ", thumb='" + thumb + '\'' +
                ", pic='" + pic + '\'' +
                ", tag=" + tag +
                ", dataType=" + dataType +
                ", dataText='" + dataText + '\'' +
                ", dataColor='" + dataColor + '\'' +
                ", adId='" + adId + '\'' +
                ", postion=" + postion +
                ", fromtypeid=" + fromtypeid +
                ", typeid=" + typeid +
                ", id=" + id +
                ", uid=" + uid +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", biz='" + biz + '\'' +
                ", tpl=" + tpl +
                ", pid='" + pid + '\'' +
                ", type=" + type +
                ", url='" + url + '\'' +
                ", scale=" + scale +
                ", pos=" + pos +
                '}';
    }
}
