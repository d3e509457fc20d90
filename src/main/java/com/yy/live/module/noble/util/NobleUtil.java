/*
 * Builds display labels for member identity types and levels, classifies a change between two
 * identities, and sizes text by character weight. getNobleLevelStr picks a type and level from a
 * NobleInfoBean and passes them to createToNobleLevelStr. That method joins getIdentityStr's name
 * with the level number when the level is above zero. nobleTypeMaxLevel supplies a type's top
 * level when the label has to name the type numbered one above nextType. getUpdateType and
 * getHanHuaLength stand alone, and the class holds no state beyond its constants.
 */
package com.yy.live.module.noble.util;

import com.yy.live.module.noble.NobleModel;
import com.yy.live.module.noble.model.bean.NobleInfoBean;

public class NobleUtil {
    /**
     * FuType and CavalierType are the identity codes 1001 and 1002, used here beside the numbered
     * types 1 to 7 that getIdentityStr names.
     */
    public static final int FuType = 1001;
    public static final int CavalierType = 1002;
    public static final int HanHuaAllCountChar = 16;
    public static final String DownGradeStateKey = "DownGradeStateKey";
    public static final String DownGradeTypeFromKey = "DownGradeTypeFromKey";
    public static final String DownGradeTypeToKey = "DownGradeTypeToKey";
    public static final int DukeType = 2;
    public static final int MarquisType = 3;
    public static final int BoType = 4;
    public static final int ZiType = 5;
    public static final int NanType = 6;
    public static final int XunType = 7;
    /**
     * The code getUpdateType returns for a downgrade, as its own documentation gives it, and also
     * that method's starting result.
     */
    public static final int DownGradeType = 2;

    /**
     * Below NobleModel.instance.getVulgarTag(), the gap type minus nextType decides the label. A
     * gap of 1 shows nextType at nextLevel-1 only when nextLevel is above 1, or when nextType is 3
     * and asset reaches nextAsset; otherwise it falls through. A larger gap uses the same test,
     * choosing nextLevel-1 or else nextLevel, and a gap of 0 shows the current type and level.
     * Example: type 5, nextType 3, nextLevel 1, asset 100, nextAsset 80 gives gap 2 and passes the
     * asset test, so createToNobleLevelStr(3, 0) returns "候爵".
     */
    public static String getNobleLevelStr(NobleInfoBean nobleInfoBean, boolean needNextLevelToUser) {
        if (nobleInfoBean.type < NobleModel.instance.getVulgarTag()) {
            if (nobleInfoBean.type - nobleInfoBean.nextType == 1) {
                if (nobleInfoBean.nextLevel > 1 || (nobleInfoBean.nextType == 3 && nobleInfoBean.asset >= nobleInfoBean
                        .nextAsset)) {
                    return createToNobleLevelStr(nobleInfoBean.nextType, nobleInfoBean.nextLevel - 1);
                }
            } else if (nobleInfoBean.type - nobleInfoBean.nextType > 1) {
                if (nobleInfoBean.nextLevel > 1 || (nobleInfoBean.nextType == 3 && nobleInfoBean.asset >= nobleInfoBean
                        .nextAsset)) {
                    return createToNobleLevelStr(nobleInfoBean.nextType, nobleInfoBean.nextLevel - 1);
                } else {
                    return createToNobleLevelStr(nobleInfoBean.nextType, nobleInfoBean.nextLevel);
                }
            } else if (nobleInfoBean.type - nobleInfoBean.nextType == 0) {
                return createToNobleLevelStr(nobleInfoBean.type, nobleInfoBean.level);
            }
        } else {
            // Only a cavalier at level 4 gets this branch. It accepts a nextType below the vulgar
            // tag, but takes nextType 7 only when nextLevel is above 1.
            if (nobleInfoBean.type == 1002 && nobleInfoBean.level == 4) {
                if ((nobleInfoBean.nextType < NobleModel.instance.getVulgarTag() && nobleInfoBean.nextType != 7) ||
                        (nobleInfoBean.nextType < NobleModel.instance.getVulgarTag() && nobleInfoBean
                                .nextType == 7 && nobleInfoBean.nextLevel > 1)) {
                    // Example: nextType 4, nextLevel 1, asset below nextAsset gives tNextType 5,
                    // nobleTypeMaxLevel(5) is 3, and the label is "子爵3". If tNextType is 3 or
                    // lower, the max level is 0 and no number is shown.
                    if (nobleInfoBean.nextType != 7 && nobleInfoBean.nextLevel == 1) {
                        if (nobleInfoBean.nextType == 3 && nobleInfoBean.asset >= nobleInfoBean.nextAsset) {
                            return createToNobleLevelStr(nobleInfoBean.nextType, 0);
                        }

                        int tNextType = nobleInfoBean.nextType + 1;
                        int maxLevel = nobleTypeMaxLevel(tNextType);
                        return createToNobleLevelStr(tNextType, maxLevel);
                    } else {
                        if (needNextLevelToUser) {
                            return createToNobleLevelStr(nobleInfoBean.nextType, nobleInfoBean.nextLevel);
                        } else {
                            return createToNobleLevelStr(nobleInfoBean.nextType, nobleInfoBean.nextLevel - 1);
                        }
                    }
                } else if (nobleInfoBean.nextType == 7 && nobleInfoBean.nextLevel == 1) {
                    return createToNobleLevelStr(nobleInfoBean.type, nobleInfoBean.level);
                }
            } else {
                // Every other type at or above the vulgar tag lets needNextLevelToUser choose
                // between the next and the current type and level.
                if (needNextLevelToUser) {
                    return createToNobleLevelStr(nobleInfoBean.nextType, nobleInfoBean.nextLevel);
                } else {
                    return createToNobleLevelStr(nobleInfoBean.type, nobleInfoBean.level);
                }
            }
        }

        // Cases with no return above end at the bare type name with no level number.
        return createToNobleLevelStr(nobleInfoBean.type, 0);
    }

    /**
     * Levels of 0 or below are left off, so (1002, 4) gives "骑士4" and (3, 0) gives "候爵".
     */
    public static String createToNobleLevelStr(int nobleType, int nobleLevel) {
        StringBuffer sb = new StringBuffer();
        sb.append(getIdentityStr(nobleType));
        if (nobleLevel > 0) {
            sb.append(nobleLevel);
        }

        return sb.toString();
    }

    /**
     * 根据之前与之后的成员身份，判断是升级还是降级或者其他
     *
     * @param originalNoble 之前的成员身份
     * @param toNobleType   之后的成员身份
     * @return 1 升级，2 降级，0 其他
     */
    public static int getUpdateType(int originalNoble, int toNobleType) {
        // The result stays 2 wherever no branch assigns it: for example 1002 to 1001, 3 to 5, or 3
        // to 0.
        int resultCode = DownGradeType;

        if (originalNoble == FuType) {
            // 1001 to 1002 or to 4 is an upgrade (1); 1001 to itself or to 0 gives 0.
            if (toNobleType > FuType || (toNobleType > 0 && toNobleType < 8)) {
                resultCode = 1;
            } else {
                resultCode = 0;
            }
        } else if (originalNoble == CavalierType) {
            // A cavalier moving to 1 to 7 is an upgrade, moving to FuType keeps 2, and any other
            // target, itself included, gives 0.
            if (toNobleType > 0 && toNobleType < 8) {
                resultCode = 1;
            } else if (toNobleType != FuType) {
                resultCode = 0;
            }
        } else if ((originalNoble > 0) && (originalNoble < 8)) {
            // A smaller number is the higher rank: 5 to 3 gives 1, 3 to 5 keeps 2, and 5 to 5
            // gives 0.
            if (toNobleType < originalNoble) {
                if (toNobleType > 0) {
                    resultCode = 1;
                }
            } else if (toNobleType == originalNoble) {
                resultCode = 0;
            }
        } else if ((originalNoble == 0)) {
            // From 0, any positive target counts as an upgrade.
            if (toNobleType > 0) {
                resultCode = 1;
            } else {
                resultCode = 0;
            }
        } else {
            // Negative codes and codes other than 0 to 7, 1001 and 1002 give 0.
            resultCode = 0;
        }

        return resultCode;
    }

    /**
     * @param nobleType 成员身份
     */
    public static int nobleTypeMaxLevel(int nobleType) {
        // Types 1 to 3 and unknown codes return 0, which createToNobleLevelStr turns into a name
        // with no number.
        if (nobleType == FuType ||
                nobleType == CavalierType ||
                nobleType == XunType) {
            return 4;
        } else if (nobleType == ZiType ||
                nobleType == NanType) {
            return 3;
        } else if (nobleType == BoType) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * 计算字符串所需要显示的汉字个数
     */
    public static int getHanHuaLength(String nobleName) {
        // Each UTF-16 char in the range U+4E00 to U+9FA5 counts 1 and any other char counts 0.5,
        // and the sum is rounded up. "ab中" gives 0.5+0.5+1 = 2, and "abc" gives 1.5, then 2. A
        // surrogate pair counts as two halves.
        double length = 0;
        for (int i = 0; i < nobleName.length(); i++) {
            String temp = nobleName.substring(i, i + 1);
            length += temp.matches("[\u4e00-\u9fa5]") ? 1 : 0.5;
        }

        return (int) Math.ceil(length);
    }

    /**
     * Unknown codes, 0 included, fall back to the same name as 7.
     */
    public static String getIdentityStr(int identity) {
        if (identity == 7) {
            return "勋爵";
        } else if (identity == 6) {
            return "男爵";
        } else if (identity == 5) {
            return "子爵";
        } else if (identity == 4) {
            return "伯爵";
        } else if (identity == 3) {
            return "候爵";
        } else if (identity == 2) {
            return "公爵";
        } else if (identity == 1) {
            return "王爵";
        } else if (identity == 1001) {
            return "富";
        } else if (identity == 1002) {
            return "骑士";
        } else {
            return "勋爵";
        }
    }
}
