// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.report.Reporter, called
// members only. The SDK's statistics are not rebuilt: a report goes to the log.
package com.cmcm.cmgame.report;

import android.util.Log;

/** Reports where the player went in the SDK's menus. */
public class Reporter {
    public void report(String entrance, int action, String gameId, String extra) {
        Log.i("cmgame_report", "entrance=" + entrance + " action=" + action + " game=" + gameId + " extra=" + extra);
    }
}
