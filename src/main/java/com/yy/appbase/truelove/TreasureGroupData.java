/*
 * Holds one user's membership data for a fan group: level, score, ranks, medal and badge image
 * URLs, and a flag derived from the anchor type. There are two ways to build it. The map
 * constructor fills fields from string key/value attributes, parsing numeric ones. The Parcel
 * constructor reads back what writeToParcel wrote. The Parcel path carries only result through
 * usrRank, always in the same fixed order. Fields outside that range keep their field initializers
 * after unparcelling.
 */
package com.yy.appbase.truelove;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.yy.base.utils.FP;
import com.yy.base.utils.StringUtils;

import java.util.Map;

public class TreasureGroupData implements Parcelable {
    /**
     * Neither result nor uid is read by the map constructor, so an instance built from attributes
     * keeps them at 0 unless a caller assigns them. Only the Parcel path restores them.
     */
    public long result;
    public long uid;

    /**
     * String fields with an "" initializer stay empty when their key is absent. Those without one,
     * such as notice, groupPic, joinTime, endTime, fstLogin, fstGift and dressAnchorid, stay null
     * instead.
     */
    public String groupNick = "";
    public int groupLevel;
    public String groupMedalName = "";
    public long vitality;
    public long nextLevel;
    public long maxLevel;
    public long numb;
    public long aid;
    public String notice;
    public String groupPic;
    public long score;
    public long groupRank;
    public String joinTime;
    public long scoreRank;
    public String endTime;
    public long usrRank;
    public String fstLogin;
    public String fstGift;


    public String bgLevel = "";
    public String v5fansLv = "";
    public String v5fallscore = "";
    /**
     * Gson uses these annotations to map the underscored JSON keys onto the camel-case fields. The
     * map constructor instead reads the same underscored keys by hand.
     */
    @SerializedName("v5fansMURL_m")
    public String v5fansMURLM = "";
    @SerializedName("v5fansMURL_p")
    public String v5fansMURLP = "";
    public String v5duanweiLv = "";
    @SerializedName("show_duanwei_level")
    public String showDuanweiLevel = "";
    @SerializedName("pc_dw_an_medal_url")
    public String pcDwAnMedalUrl = "";
    @SerializedName("pc_dw_an_bk_pic_url")
    public String pcDwAnBkPicUrl = "";
    @SerializedName("phone_dw_an_bk_pic_url")
    public String phoneDwAnBkPicUrl = "";
    @SerializedName("phone_dw_an_medal_url")
    public String phoneDwAnMedalUrl = "";
    public String nick = "";
    public String dressAnchorid;
    public String fstAddGift = "";
    public String actualMedal = "";
    public String actualFansLevel = "";
    /**
     * Set only from the "anchor_type" attribute. It is not part of the Parcel data, so an
     * unparcelled copy has false here.
     */
    public boolean isCBA = false;
    /**
     * Each read must match writeToParcel in both type and position. Reordering or inserting a
     * field on only one side shifts every later value. For example, if a string were read where
     * groupLevel's int was written, the rest of the parcel would be misread.
     */
    protected TreasureGroupData(Parcel in) {
        result = in.readLong();
        uid = in.readLong();
        groupNick = in.readString();
        groupLevel = in.readInt();
        groupMedalName = in.readString();
        vitality = in.readLong();
        nextLevel = in.readLong();
        maxLevel = in.readLong();
        numb = in.readLong();
        aid = in.readLong();
        notice = in.readString();
        groupPic = in.readString();
        score = in.readLong();
        groupRank = in.readLong();
        joinTime = in.readString();
        scoreRank = in.readLong();
        endTime = in.readString();
        usrRank = in.readLong();
    }

    /**
     * Each field is assigned only when its key maps to a non-null value, so missing keys leave the
     * declared defaults in place. If FP.empty reports the map as empty, nothing is assigned at
     * all. Numeric fields go through StringUtils.safeParseInt/safeParseLong rather than
     * Integer.parseInt/Long.parseLong.
     */
    public TreasureGroupData(Map<String, String> attr) {
        if (!FP.empty(attr)) {
            if (attr.get("groupNick") != null) {
                groupNick = attr.get("groupNick");
            }
            if (attr.get("groupLevel") != null) {
                groupLevel = StringUtils.safeParseInt(attr.get("groupLevel"));
            }
            if (attr.get("groupMedalName") != null) {
                groupMedalName = attr.get("groupMedalName");
            }
            if (attr.get("vitality") != null) {
                vitality = StringUtils.safeParseLong(attr.get("vitality"));
            }
            if (attr.get("nextLevel") != null) {
                nextLevel = StringUtils.safeParseLong(attr.get("nextLevel"));
            }
            if (attr.get("maxLevel") != null) {
                maxLevel = StringUtils.safeParseLong(attr.get("maxLevel"));
            }
            if (attr.get("notice") != null) {
                notice = attr.get("notice");
            }
            if (attr.get("groupPic") != null) {
                groupPic = attr.get("groupPic");
            }
            if (attr.get("groupRank") != null) {
                groupRank = StringUtils.safeParseLong(attr.get("groupRank"));
            }
            if (attr.get("joinTime") != null) {
                joinTime = attr.get("joinTime");
            }
            if (attr.get("scoreRank") != null) {
                scoreRank = StringUtils.safeParseLong(attr.get("scoreRank"));
            }
            if (attr.get("endTime") != null) {
                endTime = attr.get("endTime");
            }
            if (attr.get("aid") != null) {
                aid = StringUtils.safeParseLong(attr.get("aid"));
            }
            if (attr.get("numb") != null) {
                numb = StringUtils.safeParseLong(attr.get("numb"));
            }
            if (attr.get("score") != null) {
                score = StringUtils.safeParseLong(attr.get("score"));
            }
            if (attr.get("usrRank") != null) {
                usrRank = StringUtils.safeParseLong(attr.get("usrRank"));
            }
            // Some attribute keys are lower-case and differ from the field names: "fstlogin" feeds
            // fstLogin, "fstgift" feeds fstGift, "bglevel" feeds bgLevel and "fstaddgift" feeds
            // fstAddGift. Keep the key strings as they are when renaming fields.
            if (attr.get("fstlogin") != null) {
                fstLogin = attr.get("fstlogin");
            }
            if (attr.get("fstgift") != null) {
                fstGift = attr.get("fstgift");
            }

            if (attr.get("bglevel") != null) {
                bgLevel = attr.get("bglevel");
            }

            if (attr.get("actualMedal") != null) {
                actualMedal = attr.get("actualMedal");
            }

            if (attr.get("actualFansLevel") != null) {
                actualFansLevel = attr.get("actualFansLevel");
            }

            // True only when the value parses to exactly 1. For example, "1" gives true, while "0"
            // or "2" gives false. When the key is absent, the field keeps its false default.
            if (attr.get("anchor_type") != null) {
                isCBA = 1 == StringUtils.safeParseInt(attr.get("anchor_type"));
            }
            if (attr.get("v5fansLv") != null) {
                v5fansLv = attr.get("v5fansLv");
            }
            if (attr.get("v5fansMURL_m") != null) {
                v5fansMURLM = attr.get("v5fansMURL_m");
            }
            if (attr.get("v5fansMURL_p") != null) {
                v5fansMURLP = attr.get("v5fansMURL_p");
            }
            if (attr.get("v5duanweiLv") != null) {
                v5duanweiLv = attr.get("v5duanweiLv");
            }
            if (attr.get("show_duanwei_level") != null) {
                showDuanweiLevel = attr.get("show_duanwei_level");
            }
            if (attr.get("pc_dw_an_medal_url") != null) {
                pcDwAnMedalUrl = attr.get("pc_dw_an_medal_url");
            }
            if (attr.get("pc_dw_an_bk_pic_url") != null) {
                pcDwAnBkPicUrl = attr.get("pc_dw_an_bk_pic_url");
            }
            if (attr.get("phone_dw_an_bk_pic_url") != null) {
                phoneDwAnBkPicUrl = attr.get("phone_dw_an_bk_pic_url");
            }
            if (attr.get("phone_dw_an_medal_url") != null) {
                phoneDwAnMedalUrl = attr.get("phone_dw_an_medal_url");
            }

            if (attr.get("nick") != null) {
                nick = attr.get("nick");
            }

            if (attr.get("dressAnchorid") != null) {
                dressAnchorid = attr.get("dressAnchorid");
            }

            if (attr.get("fstaddgift") != null) {
                fstAddGift = attr.get("fstaddgift");
            }
        }
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel. newArray only allocates the array, and its slots start as null.
     */
    public static final Creator<TreasureGroupData> CREATOR = new Creator<TreasureGroupData>() {
        @Override
        public TreasureGroupData createFromParcel(Parcel in) {
            return new TreasureGroupData(in);
        }

        @Override
        public TreasureGroupData[] newArray(int size) {
            return new TreasureGroupData[size];
        }
    };

    /**
     * Lists every field, including those that the Parcel does not carry. The underscored labels
     * match the attribute and JSON keys rather than the field names.
     */
    @Override
    public String toString() {
        return "TreasureGroupData{" +
                "result=" + result +
                ", uid=" + uid +
                ", groupNick='" + groupNick + '\'' +
                ", groupLevel=" + groupLevel +
                ", groupMedalName='" + groupMedalName + '\'' +
                ", vitality=" + vitality +
                ", nextLevel=" + nextLevel +
                ", maxLevel=" + maxLevel +
                ", numb=" + numb +
                ", aid=" + aid +
                ", notice='" + notice + '\'' +
                ", groupPic='" + groupPic + '\'' +
                ", score=" + score +
                ", groupRank=" + groupRank +
                ", joinTime='" + joinTime + '\'' +
                ", scoreRank=" + scoreRank +
                ", endTime='" + endTime + '\'' +
                ", usrRank=" + usrRank +
                ", fstLogin='" + fstLogin + '\'' +
                ", fstGift='" + fstGift + '\'' +
                ", bgLevel='" + bgLevel + '\'' +
                ", v5fansLv='" + v5fansLv + '\'' +
                ", v5fallscore='" + v5fallscore + '\'' +
                ", v5fansMURL_m='" + v5fansMURLM + '\'' +
                ", v5fansMURL_p='" + v5fansMURLP + '\'' +
                ", v5duanweiLv='" + v5duanweiLv + '\'' +
                ", show_duanwei_level='" + showDuanweiLevel + '\'' +
                ", pc_dw_an_medal_url='" + pcDwAnMedalUrl + '\'' +
                ", pc_dw_an_bk_pic_url='" + pcDwAnBkPicUrl + '\'' +
                ", phone_dw_an_bk_pic_url='" + phoneDwAnBkPicUrl + '\'' +
                ", phone_dw_an_medal_url='" + phoneDwAnMedalUrl + '\'' +
                ", nick='" + nick + '\'' +
                ", dressAnchorid='" + dressAnchorid + '\'' +
                ", fstAddGift='" + fstAddGift + '\'' +
                ", actualMedal='" + actualMedal + '\'' +
                ", actualFansLevel='" + actualFansLevel + '\'' +
                ", isCBA=" + isCBA +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor or other special Parcel object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract for the Parcel constructor. Any field added to one
     * method must be added to the other at the same position and with the same type.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(result);
        dest.writeLong(uid);
        dest.writeString(groupNick);
        dest.writeInt(groupLevel);
        dest.writeString(groupMedalName);
        dest.writeLong(vitality);
        dest.writeLong(nextLevel);
        dest.writeLong(maxLevel);
        dest.writeLong(numb);
        dest.writeLong(aid);
        dest.writeString(notice);
        dest.writeString(groupPic);
        dest.writeLong(score);
        dest.writeLong(groupRank);
        dest.writeString(joinTime);
        dest.writeLong(scoreRank);
        dest.writeString(endTime);
        dest.writeLong(usrRank);
    }
}
