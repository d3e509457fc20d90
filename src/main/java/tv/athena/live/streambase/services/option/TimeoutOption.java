package tv.athena.live.streambase.services.option;

/**
 * One try: the request gives up when no answer came within timeoutMs.
 */
public class TimeoutOption implements ServiceOption {
    private final long timeoutMs;

    public TimeoutOption(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    @Override
    public long getTimeoutMs() {
        return timeoutMs;
    }

    @Override
    public boolean canRetry() {
        return false;
    }

    @Override
    public String toString() {
        return "TimeoutOption{timeoutMs=" + timeoutMs + '}';
    }
}
