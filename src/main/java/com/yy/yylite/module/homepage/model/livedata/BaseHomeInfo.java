/*
 * Common fields for homepage items. uid, sid and ssid are exposed through IChannelItem, and the
 * fields are serialised as a Parcelable. Subclasses call this class's parcel constructor and
 * writeToParcel first and then append their own fields. The ten fields here must therefore stay in
 * the same order in both methods.
 */
package com.yy.yylite.module.homepage.model.livedata;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.appbase.live.data.IChannelItem;

public abstract class BaseHomeInfo implements IChannelItem, Parcelable {
    public int id;
    public long uid;
    public long sid;
    public long ssid;

    public String biz = "";
    public long tpl;
    public String pid;

    public int type;
    public String url;
    public int scale;
    public int pos;

    public BaseHomeInfo() {

    }

    public BaseHomeInfo(Parcel in) {
        // pid is not in the parcel and comes back null. biz takes whatever string was written,
        // replacing its empty default.
        id = in.readInt();
        uid = in.readLong();
        sid = in.readLong();
        ssid = in.readLong();
        biz = in.readString();
        tpl = in.readLong();
        type = in.readInt();
        url = in.readString();
        scale = in.readInt();
        pos = in.readInt();
    }

    @Override
    public long getUid() {
        return uid;
    }

    @Override
    public long getSid() {
        return sid;
    }

    @Override
    public long getSSid() {
        return ssid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(uid);
        dest.writeLong(sid);
        dest.writeLong(ssid);
        dest.writeString(biz);
        dest.writeLong(tpl);
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeInt(scale);
        dest.writeInt(pos);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a base instance never equals a subclass instance.
        // Identity is id, uid, type, scale and pid; sid, ssid, biz, tpl, url and pos are ignored.
        if (o == null || getClass() != o.getClass()) return false;

        BaseHomeInfo that = (BaseHomeInfo) o;

        if (id != that.id) return false;
        if (uid != that.uid) return false;
        if (type != that.type) return false;
        if (scale != that.scale) return false;
        return pid != null ? pid.equals(that.pid): that.pid == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same five fields that equals compares. The long uid is folded into 32 bits by
        // xoring its high and low halves.
        int result = id;
        result = 31 * result + (int) (uid ^ (uid >>> 32));
        result = 31 * result + scale;
        result = 31 * result + (pid != null ? pid.hashCode() : 0);
        result = 31 * result + type;
        return result;
    }

    @Override
    public String toString() {
        return "BaseHomeInfo{" +
                "id=" + id +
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
