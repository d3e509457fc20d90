package com.yy.appbase.notify;

/**
 * The notification ids of user, profile and subscribe events under the names some callers use;
 * each is the same id as in {@link NotificationIdDef}.
 */
public final class NotificationIds {

    public static final int USER_NOTIFY_ID = NotificationIdDef.USER;
    public static final int USER_EVENT = NotificationIdDef.USER;
    public static final int PROFILE_NOTIFY_ID = NotificationIdDef.PROFILE;
    public static final int PROFILE_EVENT = NotificationIdDef.PROFILE;
    public static final int SUBSCRIBE_NOTIFY_ID = NotificationIdDef.SUBSCRIBE;
    /** The live room's layout changed (the stream-light area lays itself out again). */
    public static final int LAYOUT_CHANGED = com.yy.framework.core.EventIds2.nextId();

    private NotificationIds() {
    }
}
