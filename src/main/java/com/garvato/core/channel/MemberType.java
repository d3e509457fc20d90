package com.garvato.core.channel;

import java.util.Map;

/**
 * Channel roles (the values of a uid -> role map) and the checks of a user's role in a channel.
 * The higher the value, the more power: a check for a role also holds for every role above it.
 */
public final class MemberType {
    public static final int NUL_ROLE = 0;
    public static final int GUEST = 20;
    public static final int MEMBER = 50;
    public static final int VIP = 66;
    public static final int MA = 100;
    public static final int ADMIN = 150;
    public static final int POLICE = 200;
    public static final int OW = 255;

    private MemberType() {
    }

    private static int roleOf(long uid, Map<Long, Integer> roles) {
        if (roles == null) {
            return NUL_ROLE;
        }
        Integer role = roles.get(uid);
        return role == null ? NUL_ROLE : role;
    }

    /** Guest: no role above guest. */
    public static boolean isChannelGuest(long topSid, long uid, Map<Long, Integer> roles, String tag) {
        return roleOf(uid, roles) <= GUEST;
    }

    /** Member or above. */
    public static boolean isChannelMember(long topSid, long uid, Map<Long, Integer> roles, String tag) {
        return roleOf(uid, roles) >= MEMBER;
    }

    /** Member admin (MA) or above. */
    public static boolean isChannelMA(long topSid, long uid, Map<Long, Integer> roles, String tag) {
        return roleOf(uid, roles) >= MA;
    }

    /** Channel admin or above. */
    public static boolean isChannelAdmin(long topSid, long uid, Map<Long, Integer> roles, String tag) {
        return roleOf(uid, roles) >= ADMIN;
    }

    /** Police or above. */
    public static boolean isChannelPolice(long topSid, long uid, Map<Long, Integer> roles, String tag) {
        return roleOf(uid, roles) >= POLICE;
    }

    /** Channel owner. */
    public static boolean isChannelOwner(long topSid, long uid, Map<Long, Integer> roles, String tag) {
        return roleOf(uid, roles) >= OW;
    }
}
