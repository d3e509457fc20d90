// Stand-in for the push SDK's log settings (com.yy.pushsvc.core.log.LogConfig).
package com.yy.pushsvc.core.log;

public class LogConfig {
    public final String logPath;
    public final boolean enableLog;
    public final boolean testMode;

    public LogConfig(String logPath, boolean enableLog, boolean testMode) {
        this.logPath = logPath;
        this.enableLog = enableLog;
        this.testMode = testMode;
    }
}
