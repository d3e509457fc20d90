package com.yy.framework.core;

/**
 * Notification ids of the framework. An id shared with {@link EventIds2} is the same value under
 * this name.
 */
public class MessageTypes {

    /** Sent by the Activity after its configuration (orientation) changed. */
    public static final int SCREEN_ORIENTATION_CHANGED = EventIds2.idFourth;

    public static int newId() {
        return NotificationCenter.nextId();
    }
}
