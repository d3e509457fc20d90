package tv.athena.live.thunderapi.callback;

/**
 * Receives the media engine's log lines.
 */
public interface IAthThunderLogCallback {
    void onThunderLogWithLevel(int level, String tag, String msg);
}
