package com.yy.live.module.chat.utils;

/**
 * Helpers for touch handling of the chat views.
 */
public class TouchEventHandlerUtil {

    /**
     * The straight-line distance between two touch points, in the events' coordinates (pixels).
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
