// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.utils.ActivityUtils, called members only.
package com.cmcm.cmgame.utils;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {}

    /** Whether the activity is neither finishing nor destroyed. */
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
