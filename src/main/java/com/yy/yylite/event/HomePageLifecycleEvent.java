package com.yy.yylite.event;

import com.yy.framework.core.EventIds2;

/**
 * Ids are assigned while the class initializes, in declaration order, so compare against these
 * fields, never against literal numbers.
 */
public class HomePageLifecycleEvent {
    public static final int messageIdA = EventIds2.nextId();
    public static final int messageIdB = EventIds2.nextId();
    public static final int messageIdC = EventIds2.nextId();
    public static final int messageIdD = EventIds2.nextId();
    public static final int messageIdE = EventIds2.nextId();
    public static final int messageIdF = EventIds2.nextId();
    public static final int messageIdG = EventIds2.nextId();
    public static final int messageIdH = EventIds2.nextId();

    /** The home page resumed (sent by the home UI, read by the task center). */
    public static final int HOME_PAGE_RESUME = messageIdA;
    public static final int RESUME = messageIdA;
    /** The home page paused. */
    public static final int HOME_PAGE_PAUSE = messageIdB;
    public static final int PAUSE = messageIdB;
    /** A back press on the home page that did not exit (the first of two). */
    public static final int HOME_PAGE_BACK_PRESS = messageIdC;
    public static final int FIRST_BACK_PRESS = messageIdC;
    public static final int MAIN_NOTIFICATION_HOMEPAGE_LIFECYCLE_EVENT = messageIdC;
    /** The home page's state changed (HomepageRepository). */
    public static final int HOMEPAGE_STATE_CHANGED = messageIdD;
    public static final int HOME_PAGE_LIFECYCLE_CHANGED = messageIdD;
    /** The task entrance's red dot is to be shown or hidden (payload UpdateTaskRedDotEvent). */
    public static final int UPDATE_TASK_RED_DOT = messageIdE;
    public static final int NOTIFICATION_ID = messageIdE;
    public static final int KEYGUARD_GONE = messageIdF;
    public static final int SUBSCRIBE_PAGE_EVENT = messageIdG;
    public static final int TASK_ENTRANCE_REFRESH = messageIdH;
}
