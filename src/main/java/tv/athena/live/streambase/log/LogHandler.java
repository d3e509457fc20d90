/*
 * Pluggable log sink; once installed through StreamLog.setLogger, it receives every StreamLog call
 * of the matching level instead of Android's Log.
 */
package tv.athena.live.streambase.log;

public interface LogHandler {
    void warn(String tag, String msg);

    void info(String tag, String msg);

    void error(String tag, String msg);

    void errorWithThrowable(String tag, String msg, Throwable throwable);

    void verbose(String tag, String msg);

    void debug(String tag, String msg);
}
