package com.yy.live.constants;

import com.yy.framework.core.EventIds2;

/**
 * Ids of the live part's act events on the EventCenter.
 */
public class ActConstants {
    /** Posted when a live channel is entered from a profile's automatic list. */
    public static final int JOIN_FROM_AUTO_LIST = EventIds2.nextId();
}
