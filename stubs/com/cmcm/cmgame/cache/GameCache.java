// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.cache.GameCache, called members only.
package com.cmcm.cmgame.cache;

import com.cmcm.cmgame.a_2;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

/** The games of the SDK's game list, by id. */
public final class GameCache {
    private GameCache() {}

    /** The game of the list with this id, or null. */
    public static GameInfo getGameInfo(String gameId) {
        return a_2.findGame(gameId);
    }
}
