/*
 * Chat medal description that travels either as a Parcel or as a string map. Parcel reading and
 * writing use the same field order (imgKey, pos, imgWidth, imgHeight, priority), so a new field
 * must go in the same place in both. extend is carried by neither form.
 */
package com.yy.live.module.chat.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yy.base.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChatMedalInfo implements Parcelable {
    public static final Creator<ChatMedalInfo> CREATOR = new Creator<ChatMedalInfo>() {
        public ChatMedalInfo createFromParcel(Parcel in) {
            return new ChatMedalInfo(in);
        }

        public ChatMedalInfo[] newArray(int size) {
            return new ChatMedalInfo[size];
        }
    };
    public String imgKey = "";
    public int pos = 0;
    public int imgWidth = 0;
    public int imgHeight = 0;
    public int priority = 0;
    /**
     * No constructor here sets this, so it stays null unless assigned; only toString reads it.
     */
    public Map<String, Object> extend;

    public ChatMedalInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing one order without the other shifts
     * every value.
     */
    protected ChatMedalInfo(Parcel in) {
        this.imgKey = in.readString();
        this.pos = in.readInt();
        this.imgWidth = in.readInt();
        this.imgHeight = in.readInt();
        this.priority = in.readInt();
    }

    /**
     * A missing imgKey becomes an empty string; the four numbers are parsed from their string
     * values.
     */
    public ChatMedalInfo(Map<String, String> map) {
        this.imgKey = map.get("imgKey");
        if (this.imgKey == null) {
            this.imgKey = "";
        }

        this.pos = StringUtils.parseInt(map.get("pos"));
        this.imgWidth = StringUtils.parseInt(map.get("imgWidth"));
        this.imgHeight = StringUtils.parseInt(map.get("imgHeight"));
        this.priority = StringUtils.parseInt(map.get("priority"));
    }

    /**
     * Writes the same five keys the map constructor reads, with numbers as decimal strings, e.g.
     * pos 2 becomes "2".
     */
    public Map<String, String> medalInfoToMap() {
        Map<String, String> ret = new HashMap();
        ret.put("imgKey", this.imgKey);
        ret.put("pos", String.valueOf(this.pos));
        ret.put("imgWidth", String.valueOf(this.imgWidth));
        ret.put("imgHeight", String.valueOf(this.imgHeight));
        ret.put("priority", String.valueOf(this.priority));
        return ret;
    }

    public String toString() {
        return "ChatMedalInfo{imgKey='" + this.imgKey + '\'' + ", pos=" + this.pos + ", imgWidth=" + this.imgWidth + ", imgHeight=" + this.imgHeight + ", priority=" + this.priority + ", extend=" + this.extend + '}';
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgKey);
        dest.writeInt(this.pos);
        dest.writeInt(this.imgWidth);
        dest.writeInt(this.imgHeight);
        dest.writeInt(this.priority);
    }
}
