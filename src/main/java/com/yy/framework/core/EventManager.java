package com.yy.framework.core;

/**
 * Sends {@link EventFactory} events to the observers of the {@link EventCenter}.
 */
public class EventManager {

    private static final EventManager sInstance = new EventManager();

    public static EventManager getInstance() {
        return sInstance;
    }

    /** Delivers the event on the caller's thread. */
    public void sendEvent(EventFactory event) {
        EventCenter.getInstance().sendNotification(event);
    }

    /** Delivers the event on the main thread. */
    public void post(EventFactory event) {
        EventCenter.getInstance().post(event);
    }
}
