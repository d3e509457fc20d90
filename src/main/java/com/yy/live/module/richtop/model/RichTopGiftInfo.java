/*
 * Holds one gift record for a ranking: the sender's uid and name, the gift's name, count, type and
 * image URL, a contribution string and a first-charge flag.
 */
package com.yy.live.module.richtop.model;

/**
 * 礼物信息
 */
public class RichTopGiftInfo {
    public long uid;
    public String name = "";
    public String giftName = "";
    public Integer gitGiftNum;
    public Integer type;
    public String gitGiftUrl = "";
    public String contribution = ""; // 贡献
    public boolean isFirstCharge = false;

    /**
     * Leaves out type and contribution. A null Integer count prints as "null".
     */
    @Override
    public String toString() {
        return "RichTopGiftInfo{"
            + "  uid=" + uid
            + ", name='" + name
            + ", giftName=" + giftName
            + ", gitGiftNum=" + gitGiftNum
            + ", gitGiftUrl=" + gitGiftUrl
            + ", isFirstCharge=" + isFirstCharge
            + "}";
    }

}
