package tv.athena.live.streambase.trigger;

/**
 * How often a TimerScheduler looks for due jobs (every checkIntervalMs, 1 s unless given), and the
 * tag it logs under.
 */
public class IntervalPolicy {
    public static final long DEFAULT_CHECK_INTERVAL_MS = 1000L;

    public final String tag;
    public final long checkIntervalMs;

    public IntervalPolicy(String tag) {
        this(tag, DEFAULT_CHECK_INTERVAL_MS);
    }

    public IntervalPolicy(String tag, long checkIntervalMs) {
        this.tag = tag;
        this.checkIntervalMs = checkIntervalMs;
    }
}
