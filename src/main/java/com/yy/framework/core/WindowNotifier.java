package com.yy.framework.core;

/**
 * Something that is told about events ({@link EventFactory}) sent to the windows.
 */
public interface WindowNotifier {

    void notify(EventFactory event);
}
