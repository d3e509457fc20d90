/*
 * Mutable record of one user's display and live data, with public fields that callers set
 * directly. Equality and hashCode depend only on uid. Two records with the same uid but different
 * names or living flags therefore count as equal in sets and maps. toString prints most fields but
 * omits liveTemplate, liveType, speedTpl and sizeRatio.
 */
package com.yy.appbase.subscribe;

public class SubscribeInfo {

    /**
     * 用户头像地址
     */
    public String portraitUrl;

    // 用户头像pic
    public int portraitIndex;

    // 用户昵称
    public String name;

    //用户uid
    public long uid;

    //用户神话等级
    public int shenjia;

    //主播开播等级
    public int anchorLevel;

    //是否直播中
    public boolean isLiving;

    //是否展示录播标签
    public boolean showVideoTag;
    // 实际为爱心值排名
    public int fanRank;
    //用户牌子等级
    public int intimacyLevel;

    // 实际为主播默认直播频道主频道id
    public long topCid;
    // 实际为主播默认直播频道子频道id
    public long subCid;

    public String liveTemplate;

    public int liveType;

    public int speedTpl;

    public int sizeRatio;

    public int fansCount;

    public int anchorAuthV;

    public String reserve;

    public SubscribeInfo() {
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        // Exact class comparison rather than instanceof, so a subclass instance never equals a
        // plain SubscribeInfo even with the same uid.
        if (this.getClass() != o.getClass()) {
            return false;
        }

        SubscribeInfo other = (SubscribeInfo) o;

        // Only uid is compared; every other field is ignored.
        if (this.uid != other.uid) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into an int by XORing its high and low halves, as Long.hashCode
        // does. For example, uid 0x100000002 gives 0x100000002 ^ 1, whose low int is 3. This stays
        // consistent with equals.
        return (int) (uid ^ (uid >>> 32));
    }

    @Override
    public String toString() {
        return "SubscribeInfo{" +
                "portraitUrl='" + portraitUrl + '\'' +
                ", portraitIndex=" + portraitIndex +
                ", name='" + name + '\'' +
                ", uid=" + uid +
                ", shenjia=" + shenjia +
                ", anchorLevel=" + anchorLevel +
                ", isLiving=" + isLiving +
                ", showVideoTag=" + showVideoTag +
                ", fanRank=" + fanRank +
                ", intimacyLevel=" + intimacyLevel +
                ", topCid=" + topCid +
                ", subCid=" + subCid +
                ", fansCount=" + fansCount +
                ", anchorAuthV=" + anchorAuthV +
                ", reserve=" + reserve +
                '}';
    }
}
