/*
 * Runs submitted work on a fixed-size pool whose unbounded PriorityBlockingQueue orders waiting
 * tasks by priority and, within equal priority, by submission order. newTaskFor wraps each
 * submitted Runnable in a PriorityFutureTask stamped with the next value of a shared atomic
 * counter, and the queue sorts those wrappers through comparePriority. FutureTask stores a task's
 * exception instead of rethrowing it, so afterExecute reads the finished future and passes any
 * captured failure to the configured UncaughtThrowableStrategy.
 */
package com.yy.base.taskexecutor;

import android.os.Process;

import com.yy.base.logger.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class FifoPriorityThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Chosen at construction; afterExecute sends it every exception read from a completed,
     * uncancelled task.
     */
    private final UncaughtThrowableStrategy throwableStrategy;
    /**
     * Source of each task's sequence number; getAndIncrement keeps numbers distinct across
     * submitting threads, and that number breaks ties between equal priorities.
     */
    private final AtomicInteger taskSequence = new AtomicInteger();

    /**
     * IGNORE keeps the empty base handle, LOG writes the throwable to the logger, and THROW
     * rethrows it wrapped in a RuntimeException from afterExecute, on the worker thread.
     */
    public static enum UncaughtThrowableStrategy {
        IGNORE,
        LOG {
            protected void handle(Throwable t) {
                Logger.error("YYThreadPoolExecutor", "Request threw uncaught throwable", t, new Object[0]);
            }
        },
        THROW {
            protected void handle(Throwable t) {
                // Runs the empty base handle, so nothing is logged before the rethrow.
                super.handle(t);
                throw new RuntimeException(t);
            }
        };

        protected void handle(Throwable t) {
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {
        int count = 0;

        /**
         * Names threads AppTask-thread-0, AppTask-thread-1 and so on from the count field.
         */
        public Thread newThread(Runnable r) {
            Thread ret = new Thread(r, "AppTask-thread-" + this.count) {
                public void run() {
                    // Set inside run so it applies to the new worker thread rather than the thread
                    // that created it; 10 is Android's background priority level.
                    Process.setThreadPriority(10);
                    super.run();
                }
            };
            this.count++;
            return ret;
        }
    }

    static class PriorityFutureTask<T> extends FutureTask<T> implements Prioritized, Comparable {
        private final int priority;
        private final int sequence;

        /**
         * Runnables that implement Prioritized keep their own priority; all others get 10.
         */
        PriorityFutureTask(Runnable runnable, T value, int sequence) {
            super(runnable, value);
            if (runnable instanceof Prioritized) {
                this.priority = ((Prioritized) runnable).getPriority();
            } else {
                this.priority = 10;
            }
            this.sequence = sequence;
        }

        @Override
        public int compareTo(Object o) {
            return comparePriority((Prioritized) o);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof PriorityFutureTask) {
                PriorityFutureTask other = (PriorityFutureTask) o;
                // Two tasks are equal only when both sequence and priority match, which is what
                // hashCode below combines.
                return this.sequence == other.sequence && this.priority == other.priority;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.priority * 31 + this.sequence;
        }

        // Higher priority first; equal priorities run in submission order.
        public int comparePriority(Prioritized other) {
            // Example: this priority 5 and other 3 gives -2, so this sorts first; with both at 5
            // and sequences 7 and 3 the result is 4, so the older task runs first. Against a
            // Prioritized that is not a PriorityFutureTask only the priority difference counts.
            int diff = other.getPriority() - this.priority;
            return diff == 0 && other instanceof PriorityFutureTask ? this.sequence - ((PriorityFutureTask) other).sequence : diff;
        }

        @Override
        public int getPriority() {
            return this.priority;
        }
    }

    // The task queue is unbounded, so the pool is sized by corePoolSize alone.
    public FifoPriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, UncaughtThrowableStrategy throwableStrategy) {
        this(corePoolSize, corePoolSize, 30L, TimeUnit.SECONDS, new NamedThreadFactory(), throwableStrategy);
    }

    public FifoPriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, ThreadFactory threadFactory, UncaughtThrowableStrategy throwableStrategy) {
        // The queue is unbounded, so once all core threads are busy a task waits in the queue
        // instead of being rejected.
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, new PriorityBlockingQueue(), threadFactory);
        this.throwableStrategy = throwableStrategy;
    }

    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // Called by submit; each wrapped task takes the next sequence number.
        return new PriorityFutureTask<>(runnable, value, this.taskSequence.getAndIncrement());
    }

    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // t is null for tasks run as futures because FutureTask catches the exception itself, so
        // the failure is recovered by calling get.
        if (t == null && (r instanceof Future)) {
            Future<?> future = (Future) r;
            // The isDone check keeps get from blocking, and cancelled futures are skipped because
            // get would throw CancellationException.
            if (future.isDone() && !future.isCancelled()) {
                try {
                    future.get();
                } catch (InterruptedException e) {
                    this.throwableStrategy.handle(e);
                } catch (ExecutionException e) {
                    this.throwableStrategy.handle(e);
                }
            }
        }
    }
}
