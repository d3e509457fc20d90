/*
 * Hands out integer event ids as public constants that are fixed once, when the class is first
 * initialized. Java runs these static initializers in the order they are written, so each
 * EventIdGenerator.nextId() call gets its value in that order, and moving or inserting a line
 * changes what later fields receive. Some fields copy SharedEventIds values and others copy fields
 * of this class, so several names can hold one value.
 */
package com.yy.framework.core;

/**
 * Event的id号申请入口类
 */
public class EventIds2 {

    public final static int idFirst = EventIdGenerator.nextId();
    public final static int idSecond = EventIdGenerator.nextId();
    /**
     * idThird, idFourth and idSixth take SharedEventIds values rather than drawing from the
     * generator, so they add no calls to the sequence here.
     */
    public final static int idThird = SharedEventIds.firstSharedId;
    public final static int idFourth = SharedEventIds.secondSharedId;
    public final static int idFifth = EventIdGenerator.nextId();
    public final static int idSixth = SharedEventIds.thirdSharedId;
    public final static int idSeventh = EventIdGenerator.nextId();
    @Deprecated
    public final static int idEighth = EventIdGenerator.nextId();
    @Deprecated
    public final static int idNinth = EventIdGenerator.nextId();
    @Deprecated
    public final static int idTenth = EventIdGenerator.nextId();
    @Deprecated
    public final static int idEleventh = EventIdGenerator.nextId();
    public final static int idTwelfth = EventIdGenerator.nextId();
    public final static int idThirteenth = EventIdGenerator.nextId();
    public final static int idFourteenth = EventIdGenerator.nextId();
    public final static int idFifteenth = EventIdGenerator.nextId();
    public final static int idSixteenth = EventIdGenerator.nextId();
    public final static int idSeventeenth = EventIdGenerator.nextId();
    public final static int idEighteenth = EventIdGenerator.nextId();
    public final static int idNineteenth = EventIdGenerator.nextId();
    public final static int idTwentieth = EventIdGenerator.nextId();
    public final static int idTwentyFirst = EventIdGenerator.nextId();
    public final static int idTwentySecond = EventIdGenerator.nextId();
    public final static int idTwentyThird = EventIdGenerator.nextId();
    public final static int idTwentyFourth = EventIdGenerator.nextId();

    /** Other names of the ids above. */
    public final static int Notifi_idSecond = idSecond;
    public final static int ORIENTATION_CHANGED = idFourth;
    public final static int FOREGROUND_CHANGED = idSixth;
    /** Sent when startup has finished. */
    public final static int STARTUP_FINISHED = idSeventh;
    public final static int APP_START_FINISHED = idSeventh;

    public final static int dismissPanels = EventIdGenerator.nextId();
    public final static int connectivityChanged = EventIdGenerator.nextId();
    public final static int PHONE_BIND_STATE = idSeventeenth;
    public final static int APP_RESTART = EventIdGenerator.nextId();
    public final static int APP_DESTROY = EventIdGenerator.nextId();
    public final static int INSTALL_STATE_CHANGED = EventIdGenerator.nextId();
    public final static int CHANNEL_TAB_SELECTED = EventIdGenerator.nextId();
    public final static int teenagerFindbackPwdCallback = EventIdGenerator.nextId();

    /**
     * Passes straight through to EventIdGenerator.nextId() for ids claimed outside the fields
     * above.
     */
    public static int nextId() {
        return EventIdGenerator.nextId();
    }

}
