/*
 * Defines the integer role codes a user can hold in a channel, plus static predicates that
 * classify a user from a map of channel id to role code. Each predicate reads the role stored
 * under the sub-channel id. Only if that key is absent does it fall back to the top channel id.
 * The police, owner and vice-owner checks first consult key 0 and stop there if it is present.
 * Each predicate logs the role it found only when debug logging is enabled.
 */
package com.yy.live.module.noble.model.role;

import com.yy.base.logger.MLog;

import java.util.Map;

/**
 * Numeric order matters to the range checks in this class and in RoleMobuleUtil. Codes 0 to 50
 * behave as guests, 66 to 100 as members, and 150 upward as management or staff.
 */
public class MemberType {

    /** 无效果 */
    public static final int NUL_ROLE = 0;

    /// 匿名用户
    /** 访客 */
    public static final int VISITOR = 20;

    /** 资料完善，未参加任何公会 */
    public static final int NORMAL = 25;

    /** 团员 */
    public static final int MEMBER = 100;

    /** 临时会员 */
    public static final int TMPVIP = 66;

    /** 资料完善，加入至少一个公会 */
    public static final int VIP = 88;

    /** 被踢 */
    public static final int DELETED = 50;

// 频道成员身份
    /** 子频道管理员*/
    public static final int CMANAGER = 150;

    /** 永久贵族管理员 */
    public static final int PMANAGER = 175;

    /** 贵族管理员（临时） */
    public static final int MANANGER = 200;

    /**客服*/
    public static final int KEFU = 300;

    /**警号*/
    public static final int POLICE = 400;

// 参加公会
    /** 副会长 */
    public static final int VICE_OWNER = 230;

    /** 会长 */
   public static final int OWNER = 255;

// 品质
    /**网警*/
    public static final int SA = 1000;

    /**
     * 判断游客
     * @param topSid
     * @param subSid
     * @param karr
     * @return
     */
    public static boolean isChannelGuest(long topSid, long subSid, Map<Long, Integer> karr, String tag) {
        // The sub-channel entry wins over the top channel. If subSid maps to 150 while topSid maps
        // to 25, the user is not a guest here.
        Integer ismaager = karr.get(subSid);
        if (ismaager != null) {
            if (!MLog.isLogLevelAboveDebug()) {
                // The message string is only built when debug output is on.
                MLog.debug(tag, "isChannelGuest subSid:role = " + ismaager);
            }

            // Codes 0, 20, 25 and 50 count as guest. A kicked user (50) is treated like a guest,
            // so per the inline notes they still cannot speak.
            if (ismaager == 0) {
                return true;
            } else if (ismaager == 20) {
                return true;
            } else if (ismaager == 25) {
                return true;
            } else if (ismaager == 50) {//踢出子频道的，仍should 不能发言
                return true;
            } else {
                return false;
            }
        } else {
            // Reached only when the sub-channel has no entry; the same four codes then decide at
            // the top channel level.
            Integer toprole = karr.get(topSid);
            if (toprole != null) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(tag, "isChannelGuest topSid:role = " + toprole);
                }

                if (toprole == 0) {
                    return true;
                } else if (toprole == 20) {
                    return true;
                } else if (toprole == 25) {
                    return true;
                } else if (toprole == 50) {//踢出主频道的，仍应该不能发言
                    return true;
                } else {
                    return false;
                }
            }

            // With no entry for either channel the user defaults to guest. This is the opposite
            // default from every other predicate here, which all return false in that case.
            return true;
        }
    }

    /**
     * 判断普通会员
     * @param topSid
     * @param subSid
     * @param karr
     * @return
     */
    public static boolean isChannelMember(long topSid, long subSid, Map<Long, Integer> karr, String tag) {
        // Same lookup order as isChannelGuest, so a sub-channel role of 150 makes this false even
        // if the top channel says 100.
        Integer ismaager = karr.get(subSid);
        if (ismaager != null) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(tag, "isChannelMember subSid:role = " + ismaager);
            }

            // Member means exactly 100, 66 or 88; higher roles such as managers are not counted as
            // members.
            if (ismaager == 100) {
                return true;
            } else if (ismaager == 66) {
                return true;
            } else if (ismaager == 88) {
                return true;
            } else {
                return false;
            }
        } else {
            Integer toprole = karr.get(topSid);
            if (toprole != null) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(tag, "isChannelMember topSid:role = " + toprole);
                }

                if (toprole == 100) {
                    return true;
                } else if (toprole == 66) {
                    return true;
                } else if (toprole == 88) {
                    return true;
                } else {
                    return false;
                }
            }

            // No entry in either channel means not a member.
            return false;
        }
    }

    /**
     * 判断贵族管理员及以上身份,包括客服,不包括警号
     * @param topSid
     * @param subSid
     * @param karr
     * @return
     */
    public static boolean isChannelMA(long topSid, long subSid, Map<Long, Integer> karr, String tag) {
        Integer ismaager = karr.get(subSid);
        if (ismaager != null) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(tag, "isChannelAdmin subSid:role = " + ismaager);
            }

            // Accepts any code of 200 or more except 400. So 200, 230, 255, 300 and 1000 pass,
            // while 150 and 175 do not, and any other code above 200, listed or not, also passes.
            if ( ismaager < MANANGER) {
                return false;
            } else if (ismaager == POLICE) {
                return false;
            }else {
                return true;
            }
        } else {
            Integer toprole = karr.get(topSid);
            if (toprole != null) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(tag, "isChannelAdmin topSid:role = " + toprole);
                }

                if ( toprole < MANANGER) {
                    return false;
                } else if (toprole == POLICE) {
                    return false;
                } else {
                    return true;
                }
            }

            // No entry in either channel means not a noble manager or above.
            return false;
        }
    }

    /**
     * 判断子频道管理员及以上身份,包括客服,不包括警号
     * @param topSid
     * @param subSid
     * @param karr
     * @return
     */
    public static boolean isChannelAdmin(long topSid, long subSid, Map<Long, Integer> karr, String tag) {
        Integer ismaager = karr.get(subSid);
        if (ismaager != null) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(tag, "isChannelAdmin subSid:role = " + ismaager);
            }

            // Same shape as isChannelMA with the floor lowered to 150, so 150 and 175 also pass;
            // 400 still fails.
            if ( ismaager < CMANAGER) {
                return false;
            } else if (ismaager == POLICE) {
                return false;
            }else {
                return true;
            }
        } else {
            Integer toprole = karr.get(topSid);
            if (toprole != null) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(tag, "isChannelAdmin topSid:role = " + toprole);
                }

                if ( toprole < CMANAGER) {
                    return false;
                } else if (toprole == POLICE) {
                    return false;
                } else {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * 判断是不是警号
     * @param topSid
     * @param subSid
     * @param karr
     * @param tag
     * @return
     */
    public static boolean isChannelPOLICE(long topSid, long subSid, Map<Long, Integer> karr, String tag){
        // Key 0 is checked before any channel id. When it holds any role, that role alone decides
        // and the sub and top entries are never read; for example {0:25, subSid:400} gives false.
        Integer ismaager = karr.get(0L);
        if (ismaager != null) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(tag, "isChannelPOLICE subSid =0 :role = " + ismaager);
            }

            if (ismaager == POLICE) {
                return true;
            }
            return false;
        } else {
            // Falls to the usual sub-then-top order only when key 0 has no entry.
            ismaager = karr.get(subSid);
            if (ismaager != null) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(tag, "isChannelPOLICE subSid:role = " + ismaager);
                }

                if (ismaager == POLICE) {
                    return true;
                }
                return false;
            } else {
                Integer toprole = karr.get(topSid);
                if (toprole != null) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(tag, "isChannelPOLICE topSid:role = " + toprole);
                    }

                    if (toprole == POLICE) {
                        return true;
                    }
                    return false;
                }

                // No entry under 0, subSid or topSid means not police.
                return false;
            }
        }
    }

    /**
     * 判断是不是会长
     * @param topSid
     * @param subSid
     * @param karr
     * @param tag
     * @return
     */
    public static boolean isChannelOW(long topSid, long subSid, Map<Long, Integer> karr, String tag){
        // Same three-step lookup as isChannelPOLICE, matching only 255; a vice-owner at 230 gives
        // false here.
        Integer ismaager = karr.get(0L);
        if (ismaager != null) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(tag, "isChannelOW subSid =0 :role = " + ismaager);
            }

            if (ismaager == OWNER) {
                return true;
            }
            return false;
        } else {
            ismaager = karr.get(subSid);
            if (ismaager != null) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(tag, "isChannelOW subSid:role = " + ismaager);
                }

                if (ismaager == OWNER) {
                    return true;
                }
                return false;
            } else {
                Integer toprole = karr.get(topSid);
                if (toprole != null) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(tag, "isChannelOW topSid:role = " + toprole);
                    }

                    if (toprole == OWNER) {
                        return true;
                    }
                    return false;
                }

                return false;
            }
        }
    }

    /**
     * 判断是不是副会长
     * @param topSid
     * @param subSid
     * @param karr
     * @param tag
     * @return
     */
    public static boolean isChannelVP(long topSid, long subSid, Map<Long, Integer> karr, String tag){
        // Same lookup as isChannelOW but matches only 230, so an owner (255) is not reported as
        // vice-owner.
        Integer ismaager = karr.get(0L);
        if (ismaager != null) {
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug(tag, "isChannelvp subSid =0 :role = " + ismaager);
            }

            if (ismaager == VICE_OWNER) {
                return true;
            }
            return false;
        } else {
            ismaager = karr.get(subSid);
            if (ismaager != null) {
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(tag, "isChannelvp subSid:role = " + ismaager);
                }

                if (ismaager == VICE_OWNER) {
                    return true;
                }
                return false;
            } else {
                Integer toprole = karr.get(topSid);
                if (toprole != null) {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(tag, "isChannelvp topSid:role = " + toprole);
                    }

                    if (toprole == VICE_OWNER) {
                        return true;
                    }
                    return false;
                }

                return false;
            }
        }
    }
}
