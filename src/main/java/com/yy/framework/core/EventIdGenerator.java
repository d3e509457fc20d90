package com.yy.framework.core;

/**
 * Hands out event ids from the same sequence as {@link NotificationCenter#nextId()}, so ids drawn
 * here never collide with other notification ids.
 */
public class EventIdGenerator {

    public static int nextId() {
        return NotificationCenter.nextId();
    }
}
