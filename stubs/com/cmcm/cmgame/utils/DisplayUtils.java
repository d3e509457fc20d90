// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.utils.DisplayUtils, called members only.
package com.cmcm.cmgame.utils;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {}

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
