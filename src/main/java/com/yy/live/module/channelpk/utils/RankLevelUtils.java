/*
 * Maps PK rank numbers to drawable resource ids through fixed switch tables. A number with no
 * badge gives 0, which SafeDrawableUtil.getDrawable turns into null.
 */
package com.yy.live.module.channelpk.utils;

import com.yy.lite.plugin.live.R;

/**
 * PK rank badges: division 0..6 gives the badge of the rank of that order, phase 1..4 its roman
 * number; the revenge ("sp") set has no badge for division 0. Values out of range give 0.
 */
public class RankLevelUtils {

    /**
     * Division n gives icon n + 1: division 0 gives icon_1 and division 6 gives icon_7.
     */
    public static int getRankLevelResId(int division) {
        switch (division) {
            case 0: return R.drawable.live_channelpk_rank_icon_1;
            case 1: return R.drawable.live_channelpk_rank_icon_2;
            case 2: return R.drawable.live_channelpk_rank_icon_3;
            case 3: return R.drawable.live_channelpk_rank_icon_4;
            case 4: return R.drawable.live_channelpk_rank_icon_5;
            case 5: return R.drawable.live_channelpk_rank_icon_6;
            case 6: return R.drawable.live_channelpk_rank_icon_7;
            default: return 0;
        }
    }

    /**
     * Divisions 1..6 give the _sp variant of the same icon getRankLevelResId returns. Division 0
     * gives 0 here, although the normal set has icon_1 for it.
     */
    public static int getRevengeLevelResId(int division) {
        switch (division) {
            case 1: return R.drawable.live_channelpk_rank_icon_2_sp;
            case 2: return R.drawable.live_channelpk_rank_icon_3_sp;
            case 3: return R.drawable.live_channelpk_rank_icon_4_sp;
            case 4: return R.drawable.live_channelpk_rank_icon_5_sp;
            case 5: return R.drawable.live_channelpk_rank_icon_6_sp;
            case 6: return R.drawable.live_channelpk_rank_icon_7_sp;
            default: return 0;
        }
    }

    /**
     * Phase is counted from 1, unlike division: phase 1 gives roma_1, while phase 0 or 5 gives 0.
     */
    public static int getRankLevelNumberResId(int phase) {
        switch (phase) {
            case 1: return R.drawable.live_channelpk_roma_1;
            case 2: return R.drawable.live_channelpk_roma_2;
            case 3: return R.drawable.live_channelpk_roma_3;
            case 4: return R.drawable.live_channelpk_roma_4;
            default: return 0;
        }
    }
}
