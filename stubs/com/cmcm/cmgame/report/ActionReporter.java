// Stand-in for the game SDK (com.cmcm.cmgame, not served): com.cmcm.cmgame.report.ActionReporter, called
// members only. The SDK's statistics are not rebuilt: a report goes to the log.
package com.cmcm.cmgame.report;

import android.util.Log;

/** Reports what the player does in the SDK's dialogs. */
public class ActionReporter {
    private byte action;
    private byte reportType;
    private int position;
    private String gameName = "";
    private Byte source;

    public void report(byte action, byte type, String tag, Byte source) {
        Log.i("cmgame_report", "action=" + action + " type=" + type + " tag=" + tag + " source=" + source);
    }

    public ActionReporter setAction(byte action) { this.action = action; return this; }
    public ActionReporter setReportType(byte reportType) { this.reportType = reportType; return this; }
    public ActionReporter setPosition(int position) { this.position = position; return this; }
    public ActionReporter setGameName(String gameName) { this.gameName = gameName; return this; }
    public ActionReporter setSource(Byte source) { this.source = source; return this; }

    /** Reports what the setters gave. */
    public void report() {
        Log.i("cmgame_report", "action=" + action + " type=" + reportType + " position=" + position
                + " game=" + gameName + " source=" + source);
    }
}
