package com.yy.live.msg;

import com.yy.framework.core.NotificationCenter;

/**
 * Ids of live notifications that other modules post through the NotificationCenter.
 */
public class LiveNotifyIds {
    /** A subscribe asked for while signed out (data: SubscribeArgs). */
    public static final int LOGIN_SUBSCRIBE = NotificationCenter.generateId();
}
