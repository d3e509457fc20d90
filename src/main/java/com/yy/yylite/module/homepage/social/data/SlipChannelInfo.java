/*
 * Carries one channel for the slide-through list and lets it pass between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must list fields in the same order, and
 * CREATOR rebuilds instances through that constructor. Equality and hashing depend only on sid and
 * ssid, so lists and sets treat entries with the same pair as the same channel.
 */
package com.yy.yylite.module.homepage.social.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 滑屏频道信息
 */

public class SlipChannelInfo implements Parcelable {

    public long uid;
    public long sid;
    public long ssid;
    public String name;
    public String desc;
    public long startTime;//开播时间
    public long liveTime;//直播时长
    public String avatar;
    public String thumb;
    public long users;//人数
    public int tagStyle;//标签样式
    public String biz;
    public int type;
    public int firstSteam;
    public long tpl;
    public long yyNum;
    public String pid;
    public int sort;
    public int verify;

    public SlipChannelInfo() {
    }

    /**
     * Sets only the four identifiers that toString prints; every other field keeps its default of
     * 0 or null.
     */
    public SlipChannelInfo(long uid, long sid, long ssid, long tpl) {
        this.uid = uid;
        this.sid = sid;
        this.ssid = ssid;
        this.tpl = tpl;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (sort, biz, type, then the ids);
     * reordering one side without the other shifts every later value into the wrong field.
     */
    public SlipChannelInfo(Parcel in) {
        sort = in.readInt();
        biz = in.readString();
        type = in.readInt();
        uid = in.readLong();
        sid = in.readLong();
        ssid = in.readLong();
        name = in.readString();
        desc = in.readString();
        startTime = in.readLong();
        liveTime = in.readLong();
        avatar = in.readString();
        thumb = in.readString();
        users = in.readLong();
        tagStyle = in.readInt();
        tpl = in.readLong();
        yyNum = in.readLong();
        pid = in.readString();
        verify = in.readInt();
    }

    public static final Creator<SlipChannelInfo> CREATOR = new Creator<SlipChannelInfo>() {
        @Override
        public SlipChannelInfo createFromParcel(Parcel in) {
            return new SlipChannelInfo(in);
        }

        @Override
        public SlipChannelInfo[] newArray(int size) {
            return new SlipChannelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sort);
        dest.writeString(biz);
        dest.writeInt(type);
        dest.writeLong(uid);
        dest.writeLong(sid);
        dest.writeLong(ssid);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeLong(startTime);
        dest.writeLong(liveTime);
        dest.writeString(avatar);
        dest.writeString(thumb);
        dest.writeLong(users);
        dest.writeInt(tagStyle);
        dest.writeLong(tpl);
        dest.writeLong(yyNum);
        dest.writeString(pid);
        dest.writeInt(verify);
    }

    @Override
    public boolean equals(Object o) {
        // Two infos with sid 5 and ssid 7 are equal even if uid, name or tpl differ; a subclass
        // instance never equals this class because getClass is compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SlipChannelInfo that = (SlipChannelInfo) o;

        if (sid != that.sid) return false;
        return ssid == that.ssid;

    }

    @Override
    public int hashCode() {
        // Folds each long into an int by xor-ing its high and low halves, matching equals: sid 1
        // and ssid 2 give 1, then 31*1+2 = 33.
        int result = (int) (sid ^ (sid >>> 32));
        result = 31 * result + (int) (ssid ^ (ssid >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "SlipChannelInfo{" +
                "uid=" + uid +
                ", sid=" + sid +
                ", ssid=" + ssid +
                ", tpl=" + tpl +
                '}';
    }
}
