/*
 * Describes a channel as a top and a sub channel string plus a delay-join flag, all fixed at
 * construction. The shorter constructors delegate to the three-argument one. Equality and hashing
 * compare only the two strings, so a Channel2 can serve as a map key.
 */
package tv.athena.live.streambase.model;

/**
 * 频道类型
 *
 */
public class Channel2 {

    /**
     * 主频道
     */
    public final String topStr;

    /**
     * 子频道
     */
    public final String subStr;

    /**
     * 是否延迟加入
     */
    public final boolean delayJoin;

    /**
     * 构造函数
     *
     * @param topStr 主频道
     */
    public Channel2(String topStr) {
        // With one argument the sub channel is the top channel itself, e.g. new Channel2("a")
        // equals new Channel2("a", "a").
        this(topStr, topStr, false);
    }

    /**
     * 构造函数
     *
     * @param topStr 主频道
     * @param subStr 子频道
     */
    public Channel2(String topStr, String subStr) {
        this(topStr, subStr, false);
    }

    /**
     * 构造函数
     *
     * @param topStr   主频道
     * @param subStr   子频道
     * @param delayJoin delayJoin
     */
    public Channel2(String topStr, String subStr, boolean delayJoin) {
        this.topStr = topStr;
        this.subStr = subStr;
        this.delayJoin = delayJoin;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel2 channel = (Channel2) o;

        // delayJoin is left out, so two channels that differ only in that flag are equal, and
        // hashCode agrees with this.
        if (topStr != null ? !topStr.equals(channel.topStr) : channel.topStr != null) return false;
        return subStr != null ? subStr.equals(channel.subStr) : channel.subStr == null;
    }

    @Override
    public int hashCode() {
        int result = topStr != null ? topStr.hashCode() : 0;
        result = 31 * result + (subStr != null ? subStr.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "topStr=" + topStr +
                ", subStr=" + subStr +
                ", delayJoin=" + delayJoin +
                '}';
    }
}
