/*
 * Holds one live anchor's profile and sorts anchors by start time. Either constructor sets a
 * subset of the fields and resets birthday and gender to defaults. Neither constructor sets yyNum,
 * so it stays 0 unless a caller assigns it.
 */
package com.yy.live.module.program.data;

import androidx.annotation.NonNull;

import com.garvato.core.user.Gender;

/**
 * 当前主播的信息
 */
public class AnchorInfo implements Comparable<AnchorInfo> {
    public long uid;                // 主播ID
    public String name;                // 主播名字
    public String iconUrl;          // 头像URL
    public String sign;               // 个性签名
    public long startTime;         // 开播时间
    public int iconIndex;           // 主播头像角标
    public long yyNum;             // yy号
    public int birthday;
    public Gender gander;

    /**
     * startTime stays 0 here, so an anchor built this way sorts ahead of any anchor with a
     * positive start time.
     */
    public AnchorInfo(long uid, String name, String iconUrl, int iconIndex, String sign) {
        birthday = 0;
        gander = Gender.Unknown;

        this.uid = uid;
        this.name = name;
        this.iconUrl = iconUrl;
        this.iconIndex = iconIndex;
        this.sign = sign;
    }

    /**
     * iconIndex stays 0 here, because only the other constructor takes it.
     */
    public AnchorInfo(long uid, String name, String iconUrl, String sign, long startTime) {
        birthday = 0;
        gander = Gender.Unknown;

        this.uid = uid;
        this.name = name;
        this.iconUrl = iconUrl;
        this.sign = sign;
        this.startTime = startTime;
    }

    /**
     * Compares with explicit < and == rather than subtracting, because the difference of two longs
     * cast to int can overflow and flip the sign. For example, start times 5 and 9 give -1.
     */
    @Override
    public int compareTo(@NonNull AnchorInfo another) {
        // Sorts by startTime ascending. Anchors with equal startTime compare as equal.
        return this.startTime < another.startTime ? -1 : (this.startTime == another.startTime ? 0 : 1);
    }

    @Override
    public String toString() {
        // Prints every field, including yyNum, birthday and gender, which the constructors do not
        // take.
        return "AnchorInfo{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", iconIndex=" + iconIndex +
                ", sign='" + sign + '\'' +
                ", startTime=" + startTime + '\'' +
                ", yyNum=" + yyNum + '\'' +
                ", birthday=" + birthday + '\'' +
                ", gander=" + gander + '\'' +
                '}';
    }
}
