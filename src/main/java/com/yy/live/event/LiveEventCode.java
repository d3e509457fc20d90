package com.yy.live.event;

import com.yy.framework.core.EventIds2;

/**
 * Ids of the live part's events on the EventCenter.
 */
public class LiveEventCode {
    /** Posted when the task center is shown. */
    public static final int TASK_CENTER_SHOWN = EventIds2.nextId();
}
