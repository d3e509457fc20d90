// Stand-in for the push SDK's log settings (com.yy.pushsvc.core.log.LogConfig): the push stand-in
// writes no log of its own, so the settings are not kept.
package com.yy.pushsvc.core.log;

public class LogConfig {

    public LogConfig(String logPath, boolean enableLog, boolean testMode) {
    }
}
