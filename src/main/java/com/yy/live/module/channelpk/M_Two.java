/*
 * Answers PK questions from the current ChannelPkNotifyInfo held by the ChannelPkModel singleton,
 * and each check returns false when that info is null.
 */
package com.yy.live.module.channelpk;

import com.yy.live.module.channelpk.core.ChannelPkModel;
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo;

public class M_Two {

    /**
     * Counterpart of the divisionVer 1 check in M_One: requires rank mode with divisionVer 2.
     */
    public static boolean isRankForPkBar() {
        ChannelPkNotifyInfo pkBarInfo = ChannelPkModel.instance.getChannelPkNotifyInfo();
        if (pkBarInfo == null) {
            return false;
        } else {
            return pkBarInfo.isRankMode && pkBarInfo.divisionVer == 2;
        }
    }

    /**
     * avgMod values 1 and 2 both count as revenge; 0 and any other value do not.
     */
    public static boolean isRevenge() {
        ChannelPkNotifyInfo pkBarInfo = ChannelPkModel.instance.getChannelPkNotifyInfo();
        if (pkBarInfo != null) {
            return pkBarInfo.avgMod == 2 || pkBarInfo.avgMod == 1;
        } else {
            return false;
        }
    }

    /**
     * Same test as isRevenge, applied to nextAvg for the coming match.
     */
    public static boolean isNextMatchRevenge() {
        ChannelPkNotifyInfo pkInfo = ChannelPkModel.instance.getChannelPkNotifyInfo();
        if (pkInfo != null) {
            return pkInfo.nextAvg == 2 || pkInfo.nextAvg == 1;
        } else {
            return false;
        }
    }

    /**
     * True when the left side's lSpecialStyle equals 1.
     */
    public static boolean isRevengeForPkBarInLeftSize() {
        ChannelPkNotifyInfo pkBarInfo = ChannelPkModel.instance.getChannelPkNotifyInfo();
        if (pkBarInfo != null) {
            return pkBarInfo.lSpecialStyle == 1;
        } else {
            return false;
        }
    }

    /**
     * True when the right side's rSpecialStyle equals 1.
     */
    public static boolean isRevengeForPkBarInRightSize() {
        ChannelPkNotifyInfo pkBarInfo = ChannelPkModel.instance.getChannelPkNotifyInfo();
        if (pkBarInfo != null) {
            return pkBarInfo.rSpecialStyle == 1;
        } else {
            return false;
        }
    }

    /**
     * Returns a fixed false.
     */
    public static boolean isRevengeForDialog() {
        return false;
    }
}
