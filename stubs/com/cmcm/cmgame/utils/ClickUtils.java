// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.utils.ClickUtils, called members only.
package com.cmcm.cmgame.utils;

import android.os.SystemClock;

import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

public final class ClickUtils {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClick;

    private ClickUtils() {}

    /** Whether this click follows the last one within half a second (the click is recorded). */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < FAST_CLICK_MS;
        lastClick = now;
        return fast;
    }

    /** Starts the game through the SDK; the report extra is not kept by this stand-in. */
    public static void startGame(GameInfo game, Object reportExtra) {
        if (game != null) {
            a_2.b(game.getGameId());
        }
    }
}
