// Stand-in for the video renderer SDK's clock helpers (com.yy.videoplayer.utils.TimeUtils): monotonic times in
// milliseconds (uptime), the same clock the render and decode timestamps are compared on.
package com.yy.videoplayer.utils;

import android.os.SystemClock;

public final class TimeUtils {
    private TimeUtils() {}

    public static long getTimestamp() { return SystemClock.uptimeMillis(); }

    public static long now() { return SystemClock.uptimeMillis(); }

    public static long getCurrentTime() { return SystemClock.uptimeMillis(); }

    public static long currentMillis() { return SystemClock.uptimeMillis(); }
}
