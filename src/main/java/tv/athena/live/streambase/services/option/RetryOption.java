package tv.athena.live.streambase.services.option;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Up to maxRetries more tries after the first, each waiting timeoutMs for an answer. The same
 * option goes with every try of one request, so the count carries over.
 */
public class RetryOption implements ServiceOption {
    private final int maxRetries;
    private final long timeoutMs;
    private final AtomicInteger retried = new AtomicInteger(0);

    public RetryOption(int maxRetries, long timeoutMs) {
        this.maxRetries = maxRetries;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public long getTimeoutMs() {
        return timeoutMs;
    }

    @Override
    public boolean canRetry() {
        while (true) {
            int done = retried.get();
            if (done >= maxRetries) {
                return false;
            }
            if (retried.compareAndSet(done, done + 1)) {
                return true;
            }
        }
    }

    @Override
    public String toString() {
        return "RetryOption{maxRetries=" + maxRetries + ", timeoutMs=" + timeoutMs + ", retried=" + retried.get() + '}';
    }
}
