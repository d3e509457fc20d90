package com.yy.framework.core;

/**
 * The name windows and pagers use for an {@link EventIdFactory} event, sent through the
 * {@link EventManager}.
 */
public class EventFactory extends EventIdFactory {

    public EventFactory(int id) {
        super(id);
    }

    public EventFactory(int id, Object obj) {
        super(id, obj);
    }

    public static EventFactory create(int id) {
        return new EventFactory(id);
    }

    public static EventFactory create(int id, Object obj) {
        return new EventFactory(id, obj);
    }

    public static EventFactory obtain(int id) {
        return new EventFactory(id);
    }

    public static EventFactory obtain(int id, Object obj) {
        return new EventFactory(id, obj);
    }
}
