package com.yy.framework.core;

/**
 * An event of the {@link EventCenter}: an id and one payload, read under the same names as a
 * {@link Notification2}.
 */
public class EventIdFactory extends Notification2 {

    public EventIdFactory(int id) {
        super(id);
    }

    public EventIdFactory(int id, Object obj) {
        super(id, obj);
    }

    public static EventIdFactory create(int id) {
        return new EventIdFactory(id);
    }

    public static EventIdFactory create(int id, Object obj) {
        return new EventIdFactory(id, obj);
    }

    public static EventIdFactory obtain(int id) {
        return new EventIdFactory(id);
    }

    public static EventIdFactory obtain(int id, Object obj) {
        return new EventIdFactory(id, obj);
    }
}
