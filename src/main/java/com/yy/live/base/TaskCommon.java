/*
 * Looks up badge drawables. One method takes a type alone; the other takes a type plus a level,
 * for two special types only. Both return 0 when no icon matches, and 0 is never a valid Android
 * resource id.
 */
package com.yy.live.base;

import com.yy.lite.plugin.live.R;

public class TaskCommon {

    /**
     * Types 1 to 7, 1001 and 1002 each have a size-25 icon. Any other type, for example 8 or 0,
     * leaves ids at 0, so callers must treat 0 as "no icon".
     */
    public static int vulgarResIds2(int type) {
        int ids = 0;
        switch (type) {
            case 7:
                ids = R.drawable.live_icon_noble_lord_25;
                break;
            case 6:
                ids = R.drawable.live_icon_noble_baron_25;
                break;
            case 5:
                ids = R.drawable.live_icon_noble_viscount_25;
                break;
            case 4:
                ids = R.drawable.live_icon_noble_bocount_25;
                break;
            case 3:
                ids = R.drawable.live_icon_noble_marquis_25;
                break;
            case 2:
                ids = R.drawable.live_icon_noble_duke_25;
                break;
            case 1:
                ids = R.drawable.live_icon_noble_king_25;
                break;
            case 1001:
                ids = R.drawable.live_icon_noble_fu_25;
                break;
            case 1002:
                ids = R.drawable.live_icon_noble_qi_25;
                break;
        }

        return ids;
    }

    /**
     * Only gtype 1001 and 1002 have per-level size-20 icons, and only for levels 1 to 4. Any other
     * pair, such as (1001, 5) or (7, 1), returns 0.
     */
    public static int vulgarResIds(int gtype, int level) {
        int resid = 0;

        if (gtype == 1001) {
            if (level == 1) {
                resid = R.drawable.live_icon_noble_fu1_20;
            } else if (level == 2) {
                resid =  R.drawable.live_icon_noble_fu2_20;;
            } else if (level == 3) {
                resid =  R.drawable.live_icon_noble_fu3_20;;
            } else if (level == 4) {
                resid =  R.drawable.live_icon_noble_fu4_20;;
            }
        }
        else if (gtype == 1002) {
            if (level == 1) {
                resid = R.drawable.live_icon_noble_qi1_20 ;
            } else if (level == 2) {
                resid =  R.drawable.live_icon_noble_qi2_20;;
            } else if (level == 3) {
                resid =  R.drawable.live_icon_noble_qi3_20;;
            } else if (level == 4) {
                resid =  R.drawable.live_icon_noble_qi4_20;;
            }
        }
            // Zero doubles as the no-match result for both the unknown-gtype and the unknown-level
            // cases.
            return resid ;
    }

}
