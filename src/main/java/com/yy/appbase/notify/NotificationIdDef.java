/*
 * Holds int notification ids for the app, each taken from EventIds2.nextId() during static
 * initialization rather than written as literals.
 */
package com.yy.appbase.notify;

import com.yy.framework.core.EventIds2;

/**
 * Notification ids, each allocated in declaration order when the class is loaded.
 */
public class NotificationIdDef {
    /**
     * Since these values come from a method call they are not compile-time constants and cannot be
     * used as switch case labels. Static initializers run in textual order, so the id a field
     * receives depends on how many nextId calls run before it.
     */
    public static final int USER = EventIds2.nextId();
    public static final int PROFILE = EventIds2.nextId();
    public static final int ONQUERY_NOBLE_INFO_BY_UIDS = EventIds2.nextId();
    public static final int ONNOBLE_INFO_RSP = EventIds2.nextId();
    public static final int SUBSCRIBE = EventIds2.nextId();
    public static final int REPORT_RSP = EventIds2.nextId();
    public static final int REPORT_UPDATE_FILE_RESULT = EventIds2.nextId();
    public static final int ON_SVC_CONNECT_CHANGE = EventIds2.nextId();
    public static final int UPGRADE = EventIds2.nextId();

    public static final int NOTIFY_KICK_OFF = EventIds2.nextId();
    public static final int LIVE_SHARE_SUCCESS = EventIds2.nextId();
    public static final int LIVE_GET_OW_USER_INFO = EventIds2.nextId();
    public static final int POP_WEB_VIEW = EventIds2.nextId();

    public static final int LIVE_ROOM_ON_NEW_BUNDLE = EventIds2.nextId();
    public static final int UPDATE_LOCATION = EventIds2.nextId();

    public static final int LIVE_ROOM_EXT_COMMAND = EventIds2.nextId();
}
