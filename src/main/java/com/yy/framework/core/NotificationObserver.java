package com.yy.framework.core;

/**
 * Receives the events it registered for with the {@link EventCenter}.
 */
public interface NotificationObserver {

    void onNotify(EventIdFactory notification);
}
