package com.yy.framework.core;

/**
 * Ids that more than one id table reuses under its own names (see {@link EventIds2}).
 */
public class SharedEventIds {

    public static final int firstSharedId = EventIdGenerator.nextId();
    public static final int secondSharedId = EventIdGenerator.nextId();
    public static final int thirdSharedId = EventIdGenerator.nextId();
}
