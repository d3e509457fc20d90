// Stand-in for the alpha-video player SDK's log level (com.yy.y2aplayerandroid.log.Y2ALog): android.util.Log
// priorities below the level are dropped by Y2ALoggers.
package com.yy.y2aplayerandroid.log;

public final class Y2ALog {
    private static volatile int level = android.util.Log.INFO;

    private Y2ALog() {}

    public static void setLevel(int newLevel) { level = newLevel; }

    public static int getLevel() { return level; }
}
