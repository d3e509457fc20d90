/*
 * Holds one entry of the nearby live list as Gson fills it from the response, and lets it travel
 * between Android components as a Parcelable. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, starting at id, so any new parceled field must be added at the
 * same position in both. Identity for equals and hashCode rests only on biz, type, uid, sid and
 * pid, which is what lets LiveListInfo drop repeated entries through a LinkedHashSet.
 */
package com.yy.yylite.module.homepage.social.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.yylite.module.homepage.social.common.NearByLiveTagType;

import tv.athena.util.StringUtils;

public class LiveItemInfo implements Parcelable {

    public long anchorUid;
    public int fromid;
    public int fromtypeid;

    public int id;
    public int pos;
    public int sort;

    public String biz;
    public int type;
    public long uid;
    public long sid;
    public long ssid;

    public String name;
    public String desc;
    public long startTime;
    public long liveTime;

    public String avatar;
    public String thumb;
    public String url;
    public long users;

    public int tagStyle;
    public long tpl;
    public long yyNum;

    public String thumb2;
    public String pid;
    public String snapshot;

    public long ru;
    public int linkMic;
    public int arGame;

    public String bgcolor;
    public long distance;
    public String site;
    public int verify;

    public int totalUser;
    public int totalLike;
    public int quality;
    public int deviceType;
    public int groupId;
    public String tag;
    public String token;
    public int speedTpl;
    public int sizeRatio;
    public String img;
    public int sex;
    public int age;
    public int sign;

    public LiveItemInfo() {
    }


    /**
     * Maps sign to a tag: 1 gives FIND_PARTNER, 2 gives FIND_FRIEND, and every other value, 0
     * included, gives ART_SHOW.
     */
    public NearByLiveTagType getNearByLiveTagType() {
        if (this.sign == 1) {
            return NearByLiveTagType.FIND_PARTNER;
        }
        if (this.sign == 2) {
            return NearByLiveTagType.FIND_FRIEND;
        }
        return NearByLiveTagType.ART_SHOW;
    }


    /**
     * Reads in the same sequence as writeToParcel; a Parcel carries no field names, so one
     * out-of-order read would shift every later value into the wrong field.
     */
    protected LiveItemInfo(Parcel in) {
        id = in.readInt();
        pos = in.readInt();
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
        url = in.readString();
        users = in.readLong();
        tagStyle = in.readInt();
        tpl = in.readLong();
        yyNum = in.readLong();
        thumb2 = in.readString();
        pid = in.readString();
        snapshot = in.readString();
        ru = in.readLong();
        linkMic = in.readInt();
        arGame = in.readInt();
        bgcolor = in.readString();
        distance = in.readLong();
        site = in.readString();
        verify = in.readInt();
        totalUser = in.readInt();
        totalLike = in.readInt();
        quality = in.readInt();
        deviceType = in.readInt();
        groupId = in.readInt();
        tag = in.readString();
        token = in.readString();
        speedTpl = in.readInt();
        sizeRatio = in.readInt();
        img = in.readString();
        sex = in.readInt();
        age = in.readInt();
        sign = in.readInt();
    }

    /**
     * Two entries are equal when type, uid, sid, biz and pid match, even if name, ssid, thumbnails
     * or counts differ; a null biz or pid equals only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LiveItemInfo that = (LiveItemInfo) o;

        if (type != that.type) return false;
        if (uid != that.uid) return false;
        if (sid != that.sid) return false;
        if (biz != null ? !biz.equals(that.biz) : that.biz != null) return false;
        return pid != null ? pid.equals(that.pid) : that.pid == null;
    }

    /**
     * Combines exactly the fields equals compares, folding each long into an int by XOR with its
     * high word, so equal entries land in the same bucket of the dedup set.
     */
    @Override
    public int hashCode() {
        int result = biz != null ? biz.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + (int) (uid ^ (uid >>> 32));
        result = 31 * result + (int) (sid ^ (sid >>> 32));
        result = 31 * result + (pid != null ? pid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "LiveItemInfo{" +
                "uid=" + uid +
                ", sid=" + sid +
                ", type=" + type +
                ", biz='" + biz + '\'' +
                ", pid='" + pid + '\'' +
                '}';
    }

    /**
     * No special objects such as file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(pos);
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
        dest.writeString(url);
        dest.writeLong(users);
        dest.writeInt(tagStyle);
        dest.writeLong(tpl);
        dest.writeLong(yyNum);
        dest.writeString(thumb2);
        dest.writeString(pid);
        dest.writeString(snapshot);
        dest.writeLong(ru);
        dest.writeInt(linkMic);
        dest.writeInt(arGame);
        dest.writeString(bgcolor);
        dest.writeLong(distance);
        dest.writeString(site);
        dest.writeInt(verify);
        dest.writeInt(totalUser);
        dest.writeInt(totalLike);
        dest.writeInt(quality);
        dest.writeInt(deviceType);
        dest.writeInt(groupId);
        dest.writeString(tag);
        dest.writeString(token);
        dest.writeInt(speedTpl);
        dest.writeInt(sizeRatio);
        dest.writeString(img);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeInt(sign);
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel through the protected constructor.
     */
    public static final Creator<LiveItemInfo> CREATOR = new Creator<LiveItemInfo>() {
        @Override
        public LiveItemInfo createFromParcel(Parcel in) {
            return new LiveItemInfo(in);
        }

        @Override
        public LiveItemInfo[] newArray(int size) {
            return new LiveItemInfo[size];
        }
    };

    /**
     * Picks the first of img, thumb2 and thumb that StringUtils.isEmpty does not reject, in that
     * order, and falls back to an empty string; for example, an empty img and a set thumb2 return
     * thumb2 even when thumb is also set.
     */
    public String getImageUrl() {
        String mImgUrl = "";
        if (!StringUtils.isEmpty((CharSequence) img)) {
            mImgUrl = img;
        } else {
            if (!StringUtils.isEmpty((CharSequence) thumb2)) {
                mImgUrl = thumb2;
            } else {
                if (!StringUtils.isEmpty((CharSequence) thumb)) {
                    mImgUrl = thumb;
                }
            }
        }
        return mImgUrl;
    }


}
