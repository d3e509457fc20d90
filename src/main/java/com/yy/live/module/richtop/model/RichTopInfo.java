/*
 * Holds one ranked user's display data: name, portrait, contribution, identity, level and noble
 * fields. Equality and hashing use only uid, so two entries with the same uid but different names
 * or levels count as equal and collapse into one in a HashSet.
 */
package com.yy.live.module.richtop.model;

/**
 * 榜单用户信息，按uid判等
 */
public class RichTopInfo {
    public long uid;
    public String name = "";
    public String portraitUrl = "";
    public String contribution = "";
    public int identity;
    public int level;
    public int nobleV2Type;
    public int nobleV2Level;
    public int actNobleType = 0;//活动贵族类型标识
    public int portraitIndex;
    /**
     * A string flag, not a boolean, with a default of "0".
     */
    public String nobleHide = "0";//用户贵族开关

    @Override
    public String toString() {
        return "RichTopInfo{"
            + "uid=" + uid
            + ", name='" + name + '\''
            + ", portraitUrl='" + portraitUrl + '\''
            + ", contribution='" + contribution + '\''
            + ", identity=" + identity
            + ", level=" + level
            + ", nobleV2Type=" + nobleV2Type
            + ", nobleV2Level=" + nobleV2Level
            + ", actNobleType=" + actNobleType
            + ", portraitIndex=" + portraitIndex
            + ", nobleHide=" + nobleHide
            + '}';
    }

    @Override
    public int hashCode() {
        // Uses only uid, matching equals. Two objects with uid 42 hash alike whatever their other
        // fields hold.
        return Long.valueOf(uid).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the exact class comparison, a subclass instance never equals a RichTopInfo,
        // even with the same uid.
        if (o == null || getClass() != o.getClass()) return false;

        RichTopInfo that = (RichTopInfo) o;

        return that != null && uid == that.uid;
    }
}
