/*
 * Holds PK mode switches as static ints that other code sets to 1, with readers that compare each
 * switch to 1 and clear to reset them all to 0. isRankForPkBar instead reads the current notify
 * info from ChannelPkModel.
 */
package com.yy.live.module.channelpk;

import com.yy.live.module.channelpk.core.ChannelPkModel;
import com.yy.live.module.channelpk.core.ChannelPkNotifyInfo;

public class M_One {
    /**
     * Any value other than 1, including the default 0, reads as off.
     */
    public static int newModel = 0;
    public static int luckyZoneModel = 0;
    public static int isMvpModel = 0;
    public static int isAnswerModel = 0;
    public static int isSportModel = 0;
    public static int isGrabBearModel = 0;

    public static boolean isNew() {
        return newModel == 1;
    }

    public static boolean isLuckyZone() {
        return luckyZoneModel == 1;
    }

    public static boolean isMvp() {
        return isMvpModel == 1;
    }

    public static boolean isAnswerModel() {
        return isAnswerModel == 1;
    }

    public static boolean isSportModel() {
        return isSportModel == 1;
    }

    public static boolean isGrabBearModel() {
        return isGrabBearModel == 1;
    }

    /**
     * True only for rank mode with divisionVer 1; a null notify info gives false.
     */
    public static boolean isRankForPkBar() {
        ChannelPkNotifyInfo pkBarInfo = ChannelPkModel.instance.getChannelPkNotifyInfo();
        if (pkBarInfo == null){
            return false;
        }else {
            return pkBarInfo.isRankMode && pkBarInfo.divisionVer == 1;
        }

    }
    /**
     * Returns a fixed false.
     */
    public static boolean isRankForDialog(){
        return false;
    }

    /**
     * Resets only the static ints; ChannelPkModel state is left as it is.
     */
    public static void clear() {
        newModel = 0;
        luckyZoneModel = 0;
        isMvpModel = 0;
        isAnswerModel = 0;
        isSportModel = 0;
        isGrabBearModel = 0;
    }

}
