/*
 * Immutable response on channel living status: a result code plus a list of LivingStatusInfo
 * records, each with a string sid, a living flag and two int settings.
 */
package com.yy.appbase.profile.event;

import java.util.List;

public class QueryChannelLivingStatusRspEventArgs {
    private final int result;
    private final List<LivingStatusInfo> playStatus;

    public QueryChannelLivingStatusRspEventArgs(int result, List<LivingStatusInfo> playStatus) {
        this.result = result;
        this.playStatus = playStatus;
    }

    public int getResult() {
        return result;
    }

    public List<LivingStatusInfo> getPlayStatus() {
        return playStatus;
    }

    /**
     * Plain mutable record with public fields and no constructor, so its fields start at null,
     * false and zero until set.
     */
    public static class LivingStatusInfo {
        public String sid;
        public boolean isLiving;
        public int speedTpl;
        public int sizeRatio;

        @Override
        public String toString() {
            return "LivingStatusInfo{" +
                    "sid='" + sid + '\'' +
                    ", isLiving=" + isLiving +
                    ", speedTpl=" + speedTpl +
                    ", sizeRatio=" + sizeRatio +
                    '}';
        }
    }
}
