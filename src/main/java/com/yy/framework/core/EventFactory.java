package com.yy.framework.core;

/**
 * An event: an id and its payload.
 */
public class EventFactory {

    public final int id;
    public final Object obj;

    public EventFactory(int id) {
        this(id, null);
    }

    public EventFactory(int id, Object obj) {
        this.id = id;
        this.obj = obj;
    }

    public static EventFactory create(int id) {
        return new EventFactory(id);
    }

    public static EventFactory create(int id, Object obj) {
        return new EventFactory(id, obj);
    }

    public static EventFactory obtain(int id, Object obj) {
        return new EventFactory(id, obj);
    }

    @Override
    public String toString() {
        return "EventFactory{id=" + id + ", obj=" + obj + '}';
    }
}
