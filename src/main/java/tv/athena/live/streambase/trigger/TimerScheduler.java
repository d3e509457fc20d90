/*
 * Keeps a map from each job to the time it was added and, while started, checks every
 * checkIntervalMs of the policy which jobs are due, then ticks them. A self-reposting Runnable on
 * a main-looper Handler does the checking, so jobs always tick on the main thread. start posts the
 * first check and stop removes it. The map and the running flag are guarded by this object's
 * monitor. Jobs are judged and ticked against one shared clock read from
 * SystemClock.elapsedRealtime.
 */
package tv.athena.live.streambase.trigger;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.streambase.log.StreamLog;

/**
 * Runs its jobs on the main thread: while started, it looks every checkIntervalMs of its policy
 * for the jobs that are due and ticks them.
 */
public class TimerScheduler {
    private final IntervalPolicy policy;
    /**
     * Bound to the main looper, so check and every tick run on the main thread, whichever thread
     * calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** job -> when it was added. */
    private final Map<PeriodicJob, Long> jobs = new LinkedHashMap<>();
    private boolean running;

    private final PeriodicJob.Clock clock = new PeriodicJob.Clock() {
        @Override
        public long now() {
            // elapsedRealtime counts from boot and does not jump when the wall clock is changed,
            // so job intervals hold across such changes.
            return SystemClock.elapsedRealtime();
        }
    };

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            runDueJobs();
            // Reposting under the lock means a stop made while jobs were ticking stops the chain.
            // removeCallbacks first keeps at most one check pending, even after a stop and start
            // pair.
            synchronized (TimerScheduler.this) {
                if (running) {
                    handler.removeCallbacks(this);
                    // Example: with a 1000 ms check and a job of intervalMs 2500 added at 0, the
                    // checks at 1000 and 2000 skip it, and the check at 3000 ticks it because 3000
                    // - 0 >= 2500.
                    handler.postDelayed(this, policy.checkIntervalMs);
                }
            }
        }
    };

    public TimerScheduler(IntervalPolicy policy) {
        this.policy = policy;
    }

    public synchronized void addJob(PeriodicJob job) {
        // A null job or one already present is ignored, so a second add keeps the first added
        // time.
        if (job != null && !jobs.containsKey(job)) {
            jobs.put(job, clock.now());
        }
    }

    public synchronized void removeJob(PeriodicJob job) {
        jobs.remove(job);
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        StreamLog.info(policy.tag, "TimerScheduler start");
        // The first check comes one full interval after start, not at once.
        handler.postDelayed(check, policy.checkIntervalMs);
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(check);
        StreamLog.info(policy.tag, "TimerScheduler stop");
    }

    public synchronized boolean isRunning() {
        return running;
    }

    private void runDueJobs() {
        long now = clock.now();
        List<PeriodicJob> due = new ArrayList<>();
        // Due jobs are copied under the lock and ticked outside it, so a listener may add or
        // remove jobs without disturbing this iteration.
        synchronized (this) {
            for (Map.Entry<PeriodicJob, Long> entry : jobs.entrySet()) {
                if (entry.getKey().isDue(now, entry.getValue())) {
                    due.add(entry.getKey());
                }
            }
        }
        for (PeriodicJob job : due) {
            if (job.getConfig().logTicks) {
                StreamLog.info(policy.tag, "tick " + job);
            }
            // tick does nothing when the job's condition is false; the job then stays due and is
            // tried again at the next check.
            job.tick(clock);
        }
    }
}
