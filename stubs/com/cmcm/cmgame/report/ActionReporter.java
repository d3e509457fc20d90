// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.report.ActionReporter, called
// members only. The SDK's statistics are not rebuilt: a report goes to the log.
package com.cmcm.cmgame.report;

import android.util.Log;

/** Reports what the player does in the SDK's dialogs. */
public class ActionReporter {
    public void report(byte action, byte type, String tag, Byte source) {
        Log.i("cmgame_report", "action=" + action + " type=" + type + " tag=" + tag + " source=" + source);
    }
}
