package tv.athena.live.streambase.trigger;

/**
 * Work a TimerScheduler runs every intervalMs while its condition holds. Each tick hands the
 * listener a JobControl; the tick counts as done when the listener completes it (complete or
 * finish: one thing under two names), and the next interval is measured from then. A job that
 * does not repeat goes inactive after its first completed tick, until activate.
 */
public class PeriodicJob {

    /** Whether the job may run at a tick (check or shouldRun: implement either). */
    public interface JobCondition {
        default boolean check() {
            return shouldRun();
        }

        default boolean shouldRun() {
            return check();
        }
    }

    public interface JobTickListener {
        void onTick(PeriodicJob job, JobControl control);
    }

    public interface JobControl {
        void complete(PeriodicJob job, boolean success);

        default void finish(PeriodicJob job, boolean success) {
            complete(job, success);
        }
    }

    private final long intervalMs;
    private final boolean repeat;
    private final JobCondition condition;
    private final JobTickListener listener;
    private final JobConfig config;
    private volatile boolean active = true;
    private volatile boolean running;
    private volatile long lastDoneAt = -1;
    private volatile Clock clock;

    public PeriodicJob(long intervalMs, boolean repeat, JobCondition condition, JobTickListener listener) {
        this(intervalMs, repeat, condition, listener, new JobConfig(false, "PeriodicJob"));
    }

    public PeriodicJob(long intervalMs, boolean repeat, JobCondition condition, JobTickListener listener, JobConfig config) {
        this.intervalMs = intervalMs;
        this.repeat = repeat;
        this.condition = condition;
        this.listener = listener;
        this.config = config;
    }

    /** Makes the job run again, its interval measured from now. */
    public void activate() {
        active = true;
        Clock c = clock;
        lastDoneAt = c != null ? c.now() : -1;
    }

    public JobConfig getConfig() {
        return config;
    }

    /** Due at now: active, not in a tick, the interval passed since the last completed tick (or since added). */
    boolean isDue(long now, long addedAt) {
        if (!active || running) {
            return false;
        }
        long from = lastDoneAt < 0 ? addedAt : lastDoneAt;
        return now - from >= intervalMs;
    }

    void tick(final Clock clock) {
        if (condition != null && !condition.check()) {
            return;
        }
        this.clock = clock;
        running = true;
        listener.onTick(this, new JobControl() {
            @Override
            public void complete(PeriodicJob job, boolean success) {
                if (!running) {
                    return;
                }
                running = false;
                lastDoneAt = clock.now();
                if (!repeat) {
                    active = false;
                }
            }
        });
    }

    interface Clock {
        long now();
    }

    @Override
    public String toString() {
        return "PeriodicJob{" + config.name + ", intervalMs=" + intervalMs + ", repeat=" + repeat + ", active=" + active + '}';
    }
}
