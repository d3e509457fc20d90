package com.yy.framework.core;

/**
 * Notification and event ids shared by the web, live and ad pages. Names that stand for one
 * event share one id.
 */
public class NotificationDef {

    /** Sent when startup has finished (the same id as {@link EventIds2#idSeventh}). */
    public static final int N_STARTUP_FINISHED = EventIds2.idSeventh;

    public static final int NETWORK_STATE_CHANGED = NotificationCenter.nextId();
    public static final int LIVE_ROOM_TAB_CHANGE = NotificationCenter.nextId();
    public static final int LIVE_WINDOW_STATE_CHANGE = NotificationCenter.nextId();
    public static final int CLOSE_WEB_WINDOW = NotificationCenter.nextId();
    public static final int WEB_VISIBILITY_CHANGED = NotificationCenter.nextId();
    public static final int LOAD_URL = NotificationCenter.nextId();

    /** The state of a rewarded video ad; the payload is the ad event. */
    public static final int VIDEO_AD_PLAY_STATE = NotificationCenter.nextId();
    public static final int VIDEO_AD_STATUS = VIDEO_AD_PLAY_STATE;
}
