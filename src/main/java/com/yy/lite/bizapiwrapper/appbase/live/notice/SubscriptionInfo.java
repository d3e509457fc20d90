/*
 * Holds one live-start reminder subscription in public fields: the channel IDs, the live session
 * and its display data. Two instances are equal when sid, ssid and liveName match, and equals and
 * hashCode both use exactly these three fields, so hash-based sets treat them consistently.
 * getName picks the title to show.
 */
package com.yy.lite.bizapiwrapper.appbase.live.notice;

/**
 * 开播提醒
 * 订阅信息
 */

public class SubscriptionInfo {

    public long sid;
    /**
     * 子频道ID
     */
    public long ssid;

    /**
     * 直播源：1手机(包括mLivePC) 2PC 3安卓PC
     */
    public int liveSource;

    /**
     * 直播间推荐类型 1 普通主播 2 SVIP主播
     */
    public int specificRecommend;

    /**
     * 如果 iSpecificRecommend为2则本字段不为0。 1: MaxID < 10000, 2: MaxID >=
     * 10000并且MaxID < 30000, 3: MaxID >= 30000并且MaxID < 100000, 4: MaxID >=
     * 100000并且MaxID < 500000, 5: MaxID >= 500000并且MaxID < 2000000
     */
    public int sizeRatio;

    /**
     * 主播真爱值等级
     */
    public int trueLoveLv;

    /**
     * 主播真爱值开关：0 关，1 开
     */
    public int speedTpl;

    /**
     * 主播认证信息
     */
    public String anchorAuthV;

    /**
     * 颜色值：1红色，2白色，3黑色
     */
    public int nameStyle;

    public long liveId;
    /**
     * 开始时间
     */
    public long start;

    public int liveTime;

    /**
     * 模版ID
     */
    public String templateId;

    /**
     * 直播类型 2游戏直播 3其它直播
     */
    public int liveType;

    /**
     * 类型名称
     */
    public String liveName;

    /**
     * 星秀正在直播的那场表演的题目。
     * 如果用户换行星秀正播时，这个字段不会改变。
     * 非星秀频道的该字段为空串。
     */
    public String liveDesc;

    /**
     * 星秀的本场表演标题，若为非星秀频道则是频道名称
     */
    public String stageName;

    /**
     * 当前直播间用户数
     */
    public int users;

    /**
     * 直播间缩略图
     */
    public String thumb;

    /**
     * 直播封面
     */
    public String cover;

    @Override
    public boolean equals(Object object) {
        boolean equals = false;
        if (object instanceof SubscriptionInfo) {
            SubscriptionInfo obj = (SubscriptionInfo) object;
            // this.liveName must be non-null here, because equals is called on it. A null
            // obj.liveName just makes the result false.
            if (sid == obj.sid && ssid == obj.ssid && liveName.equals(obj.liveName)) {
                equals = true;
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit sid into an int by XORing its high and low halves; for sid = 5 the
        // result is 5. Each later field is mixed in with a multiplier of 31.
        int result = (int) (sid ^ (sid >>> 32));
        result = 31 * result + (int) (ssid ^ (ssid >>> 32));
        // A null liveName adds 0, so hashing never throws even though equals requires a non-null
        // liveName.
        result = 31 * result + (liveName != null ? liveName.hashCode() : 0);
        return result;
    }

    public String getName() {
        // Only null falls back to liveName. An empty stageName is still returned as "".
        return null != stageName ? stageName : liveName;
    }
}
