/*
 * Plain holder of sender details for a merged chat message; toString prints only nickname, uid and
 * nobleLevel.
 */
package com.yy.live.module.chat.model.bean;

public class MergeMessageInfo {
    public String nickname = "";
    public int nobleLevel = 0;
    public String from;
    public long uid;
    public int medalWallMedalId;
    public boolean songChooseTail;
    public int vulgarLevel = 0;

    public MergeMessageInfo() {
    }

    public String toString() {
        return "{ nickname = " + this.nickname + ", uid = " + this.uid + " , nobleLevel = " + this.nobleLevel + " }.";
    }
}
