package com.yy.framework.core;

/**
 * Receives the notifications it registered for with {@link NotificationCenter}.
 */
public interface NotificationListener {

    void notify(Notification2 notification);
}
