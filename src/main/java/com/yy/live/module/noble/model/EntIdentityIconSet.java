/*
 * Maps a noble level code and an icon size to an Android drawable resource id, and returns 0 when
 * no icon matches. getIconResId(level) passes size 46 to the two-argument form. That form switches
 * on size among three constants, then tests the level against 1–7, 1001 and 1002.
 * getNobleLevelLarge separately picks a renewal-count badge from nobleType and renewNum, using
 * only the _57 drawables. The methods keep no state and are static lookups.
 */
package com.yy.live.module.noble.model;

import com.yy.lite.plugin.live.R;

/**
 * <p> 贵族身份图标资源获取类 </p>
 */
public class EntIdentityIconSet {
    /**
     * Sizes are exact switch keys, so callers must pass one of these three constants; any other
     * value, such as 50, yields 0.
     */
    public static final int DEF_ICON_SIZE = 46;
    public static final int DEF_ICON_SIZE_BIG = 120;
    public static final int DEF_ICON_SIZE_LARGE = 134;

    /**
     * Uses the smallest size, so getIconResId(3) equals getIconResId(3, 46) and returns the _25
     * marquis drawable.
     */
    public static int getIconResId(int level) {
        return getIconResId(level, DEF_ICON_SIZE);
    }

    /**
     * A return of 0 means no icon, and 0 is never a valid Android resource id, so callers should
     * check for it before using the result.
     */
    public static int getIconResId(int level, int size) {
        // The size picks the drawable suffix: 46 gives _25, 120 gives _57 and 134 gives _67. Each
        // case tests the same level codes in the same order.
        switch (size) {
            case DEF_ICON_SIZE:
                if (level == 1) {
                    return R.drawable.live_icon_noble_king_25;
                }
                if (level == 2) {
                    return R.drawable.live_icon_noble_duke_25;
                }
                if (level == 3) {
                    return R.drawable.live_icon_noble_marquis_25;
                }
                if (level == 4) {
                    return R.drawable.live_icon_noble_bocount_25;
                }
                if (level == 5) {
                    return R.drawable.live_icon_noble_viscount_25;
                }
                if (level == 6) {
                    return R.drawable.live_icon_noble_baron_25;
                }
                if (level == 7) {
                    return R.drawable.live_icon_noble_lord_25;
                }
                // Codes 1001 and 1002 lie outside the 1–7 range, but every size case checks them
                // in the same way as the ordinary levels.
                if (level == 1001) {
                    return R.drawable.live_icon_noble_fu_25;
                }
                if (level == 1002) {
                    return R.drawable.live_icon_noble_qi_25;
                }
                // An unknown level breaks out to the final return 0; for example, level 8 at size
                // 46 reaches that return.
                break;
            case DEF_ICON_SIZE_BIG:
                if (level == 1) {
                    return R.drawable.live_icon_noble_king_57;
                }
                if (level == 2) {
                    return R.drawable.live_icon_noble_duke_57;
                }
                if (level == 3) {
                    return R.drawable.live_icon_noble_marquis_57;
                }
                if (level == 4) {
                    return R.drawable.live_icon_noble_count_57;
                }
                if (level == 5) {
                    return R.drawable.live_icon_noble_viscount_57;
                }
                if (level == 6) {
                    return R.drawable.live_icon_noble_baron_57;
                }
                if (level == 7) {
                    return R.drawable.live_icon_noble_lord_57;
                }
                if (level == 1001) {
                    return R.drawable.live_icon_noble_fu_57;
                }
                if (level == 1002) {
                    return R.drawable.live_icon_noble_qi_57;
                }
                break;
            case DEF_ICON_SIZE_LARGE:
                if (level == 1) {
                    return R.drawable.live_icon_noble_king_67;
                }
                if (level == 2) {
                    return R.drawable.live_icon_noble_duke_67;
                }
                if (level == 3) {
                    return R.drawable.live_icon_noble_marquis_67;
                }
                if (level == 4) {
                    return R.drawable.live_icon_noble_count_67;
                }
                if (level == 5) {
                    return R.drawable.live_icon_noble_viscount_67;
                }
                if (level == 6) {
                    return R.drawable.live_icon_noble_baron_67;
                }
                if (level == 7) {
                    return R.drawable.live_icon_noble_lord_67;
                }
                if (level == 1001) {
                    return R.drawable.live_icon_noble_fu_67;
                }
                if (level == 1002) {
                    return R.drawable.live_icon_noble_qi_67;
                }
                break;
            // An unknown size returns 0 at once, without testing the level.
            default:
                return 0;
        }
        return 0;
    }

    /**
     * The accepted renewNum range depends on the type: type 4 takes 1–2, types 5 and 6 take 1–3,
     * and types 7, 1001 and 1002 take 1–4. For example, (5, 3) gives live_noble_zi_num_57_3, but
     * (4, 3) gives 0, and types 1–3 give 0 for any count.
     */
    public static int getNobleLevelLarge(int nobleType, int renewNum) {
        // The value stays 0 unless both the type and the count match a branch, so any mismatched
        // input returns 0.
        int res = 0;
        if (nobleType == 4) {
            if (renewNum == 1) {
                res = R.drawable.live_noble_bo_num_57_1;
            } else if (renewNum == 2) {
                res = R.drawable.live_noble_bo_num_57_2;
            }
        } else if (nobleType == 5) {
            if (renewNum == 1) {
                res = R.drawable.live_noble_zi_num_57_1;
            } else if (renewNum == 2) {
                res = R.drawable.live_noble_zi_num_57_2;
            } else if (renewNum == 3) {
                res = R.drawable.live_noble_zi_num_57_3;
            }
        } else if (nobleType == 6) {
            if (renewNum == 1) {
                res = R.drawable.live_noble_nan_num_57_1;
            } else if (renewNum == 2) {
                res = R.drawable.live_noble_nan_num_57_2;
            } else if (renewNum == 3) {
                res = R.drawable.live_noble_nan_num_57_3;
            }
        } else if (nobleType == 7) {
            if (renewNum == 1) {
                res = R.drawable.live_noble_xun_num_57_1;
            } else if (renewNum == 2) {
                res = R.drawable.live_noble_xun_num_57_2;
            } else if (renewNum == 3) {
                res = R.drawable.live_noble_xun_num_57_3;
            } else if (renewNum == 4) {
                res = R.drawable.live_noble_xun_num_57_4;
            }
        } else if (nobleType == 1001) {
            if (renewNum == 1) {
                res = R.drawable.live_noble_fu_num_57_1;
            } else if (renewNum == 2) {
                res = R.drawable.live_noble_fu_num_57_2;
            } else if (renewNum == 3) {
                res = R.drawable.live_noble_fu_num_57_3;
            } else if (renewNum == 4) {
                res = R.drawable.live_noble_fu_num_57_4;
            }
        } else if (nobleType == 1002) {
            if (renewNum == 1) {
                res = R.drawable.live_noble_qi_num_57_1;
            } else if (renewNum == 2) {
                res = R.drawable.live_noble_qi_num_57_2;
            } else if (renewNum == 3) {
                res = R.drawable.live_noble_qi_num_57_3;
            } else if (renewNum == 4) {
                res = R.drawable.live_noble_qi_num_57_4;
            }
        }
        return res;
    }

}
