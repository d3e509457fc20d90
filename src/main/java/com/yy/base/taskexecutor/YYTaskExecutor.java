/*
 * Runs background work on a shared thread pool, optionally after a delay and with a temporary
 * thread priority, and posts follow-up callbacks and other work to the main thread. Each public
 * execute call wraps the task in an ExecutorRunnable. Delayed wrappers first wait on a
 * single-thread scheduler and then take the same path into the pool. Two concurrent maps, keyed by
 * the caller's original Runnable, hold the pending scheduled future and the queued wrapper, so
 * removeTask can cancel work given only that original object. destroy shuts down the pool and the
 * scheduler and clears both.
 */
package com.yy.base.taskexecutor;

import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.load.engine.executor.FifoPriorityThreadPoolExecutor;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.HardwareUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@Deprecated
public class YYTaskExecutor {
    /**
     * Normal thread priority, used for background levels between high and background.
     */
    public static final int THREAD_PRIORITY_NORMAL = 2;
    /**
     * Default priority of pool threads.
     */
    public static final int THREAD_PRIORITY_BACKGROUND = 10;
    /**
     * High thread priority, used for background levels of zero or less.
     */
    public static final int THREAD_PRIORITY_HIGH = 0;
    /** Handler bound to the main looper **/
    private static volatile HandlEx sMainThreadHandler;

    /**
     * Core pool size is 25 threads when more than four CPU cores are reported, otherwise 20;
     * MAX_THREAD_SIZE scales the same way to 40 or 30.
     */
    private static final int MIN_THREAD_SIZE = HardwareUtils.getCpuCoreCount() > 4 ? 25 : 20;
    private static final int MAX_THREAD_SIZE = HardwareUtils.getCpuCoreCount() > 4 ? 40 : 30;
    private static YYThreadPoolExecutor sThreadPool;
    /**
     * Maps each caller task to the future of its pending delay, so removeTask can cancel it before
     * it reaches the pool; the entry is dropped when the delay fires.
     */
    private static final Map<Runnable, ScheduledFuture> sDelayExecutorRunnableCache = new ConcurrentHashMap<>();
    /**
     * Maps each caller task to the wrapper handed to the pool; the wrapper removes its own entry
     * when it finishes, and a second submission of the same task replaces the entry, so only the
     * latest wrapper is tracked.
     */
    private static final Map<Runnable, Runnable> sExecutorRunnableCache = new ConcurrentHashMap<>();

    private static ScheduledExecutorService mScheduledExecutor;

    static {
        // Idle threads above the core size are released after 30 seconds; debuggable builds use
        // the THROW strategy for uncaught errors, other builds LOG.
        sThreadPool = new YYThreadPoolExecutor(MIN_THREAD_SIZE, MAX_THREAD_SIZE,
                30, TimeUnit.SECONDS, new FifoPriorityThreadPoolExecutor.DefaultThreadFactory(), RuntimeContext.sIsDebuggable
                ? FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.THROW : FifoPriorityThreadPoolExecutor.UncaughtThrowableStrategy.LOG);
        // This single thread only waits out delays; the task itself still runs on sThreadPool.
        mScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    public static FifoPriorityThreadPoolExecutor getThreadPool() {
        return sThreadPool;
    }

    public static void execute(Runnable task) {
        execute(task, 0);
    }

    public static void execute(Runnable task, long delayTime) {
        execute(task, null, delayTime, THREAD_PRIORITY_BACKGROUND);
    }

    public static void execute(Runnable task, long delayTime, int backgroundLevel) {
        execute(task, null, delayTime, backgroundLevel);
    }

    public static void execute(Runnable task, Runnable uiTask, long delayTime) {
        execute(task, uiTask, delayTime, THREAD_PRIORITY_BACKGROUND);
    }

    public static void execute(Runnable task, Runnable uiTask) {
        execute(task, uiTask, 0);
    }

    /**
     * Negative delays count as zero, and backgroundLevel maps to one of three priorities: 0 or
     * less gives THREAD_PRIORITY_HIGH, 1 to 9 gives THREAD_PRIORITY_NORMAL, and 10 or more stays
     * THREAD_PRIORITY_BACKGROUND. For example, a level of 5 runs the task at priority 2. A null
     * task is ignored.
     */
    public static void execute(Runnable task, Runnable uiTask, final long delayTime, final int backgroundLevel) {
        if (task == null) {
            return;
        }
        long delay = delayTime;
        if (delay < 0) {
            delay = 0;
        }
        int priority = THREAD_PRIORITY_BACKGROUND;
        if (backgroundLevel <= 0) {
            priority = THREAD_PRIORITY_HIGH;
        } else if (backgroundLevel > 0 && backgroundLevel < THREAD_PRIORITY_BACKGROUND) {
            priority = THREAD_PRIORITY_NORMAL;
        }
        // A wrapper is requested from obtain first; only when that returns null is a new one built
        // below with the same task, callback and priority.
        ExecutorRunnable runnable = ExecutorRunnable.Companion.obtain(task, uiTask, priority);
        if (runnable == null) {
            final int finalPriority = priority;
            runnable = new ExecutorRunnable(task, uiTask, priority) {
                @Override
                public void run() {
                    try {
                        // Pool threads run at background priority, so the priority is changed only
                        // for the other two levels and restored in finally, because the thread is
                        // reused for later tasks.
                        if (finalPriority != THREAD_PRIORITY_BACKGROUND) {
                            android.os.Process.setThreadPriority(finalPriority);
                        }
                        if (getTask() != null) {
                            getTask().run();
                        }
                        if (getCallBack() != null) {
                            // The UI callback is posted only if the task finished without
                            // throwing, and it runs on the main looper.
                            getMainThreadHandler().post(getCallBack());
                        }
                    } catch (final Throwable t) {
                        MLog.error("YYTaskExecutor execute error one:", t);
                        // In debuggable builds the failure is rethrown on the main thread so it
                        // surfaces as a crash; otherwise it is only logged.
                        if (RuntimeContext.sIsDebuggable) {
                            getMainThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    throw new RuntimeException(getStackTraceString(t), t);
                                }
                            });
                        }
                    } finally {
                        // Dropping the cache entry here keeps removeTask from trying to dequeue a
                        // wrapper that has already finished.
                        sExecutorRunnableCache.remove(getTask());
                        if (finalPriority != THREAD_PRIORITY_BACKGROUND) {
                            try {
                                android.os.Process.setThreadPriority(THREAD_PRIORITY_BACKGROUND);
                            }catch (Throwable e){}
                        }
                        recycle();//recycle task
                    }
                }
            };
        }
        // A delay of zero after clamping goes straight to the pool; any positive delay waits on
        // the scheduler first.
        if (delay <= 0) {
            execute(runnable);
        } else {
            executeDelay(runnable, delay);
        }
    }

    private static void executeDelay(final ExecutorRunnable runnable, long delayTime) {
        if (runnable == null) {
            return;
        }
        final Runnable task = runnable.getTask();
        if (task == null) {
            return;
        }
        // The lock is held across schedule and put so that, even with a very short delay, the
        // fired runnable's remove cannot run before its entry is stored.
        synchronized (sDelayExecutorRunnableCache) {
            ScheduledFuture future = mScheduledExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    synchronized (sDelayExecutorRunnableCache) {
                        sDelayExecutorRunnableCache.remove(task);
                    }
                    // When the delay ends, the same wrapper follows the immediate path, which
                    // moves it into sExecutorRunnableCache.
                    execute(runnable);
                }
            }, delayTime, TimeUnit.MILLISECONDS);
            sDelayExecutorRunnableCache.put(task, future);
        }
    }

    private static void execute(ExecutorRunnable runnable) {
        if (runnable == null) {
            return;
        }
        final Runnable task = runnable.getTask();
        if (task == null) {
            return;
        }
        try {
            // Once the pool is shut down, the task is dropped without error and nothing is cached.
            if (!sThreadPool.isShutdown()) {
                // The wrapper is cached before submission so its own removal in finally, which may
                // run at once on a pool thread, cannot happen before the put.
                sExecutorRunnableCache.put(task, runnable);
                sThreadPool.execute(runnable);
            }
        } catch (final Throwable e) {
            // Rejection or other submission errors are rethrown on the main thread in debuggable
            // builds and logged in all builds.
            if (RuntimeContext.sIsDebuggable) {
                getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        throw new RuntimeException(getStackTraceString(e), e);
                    }
                });
            }
            MLog.error("YYTaskExecutor execute error two:", e);
        }
    }

    /**
     * Cancels a task at every stage where it is tracked: a pending delay, a wrapper still queued
     * in the pool, and copies posted to the main handler or the idle queue. Removal from the pool
     * only affects a wrapper that has not started, so a task already running completes.
     */
    public static void removeTask(Runnable task) {
        if (task == null) {
            return;
        }
        ScheduledFuture scheduleFuture = sDelayExecutorRunnableCache.remove(task);
        if (scheduleFuture != null && !scheduleFuture.isCancelled()) {
            scheduleFuture.cancel(true);
        }
        Runnable executor = sExecutorRunnableCache.remove(task);
        removeRunnableFromMainThread(task);
        if (executor != null) {
            try {
                if (sThreadPool != null) {
                    sThreadPool.remove(executor);
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * delayTime is in milliseconds, as the handler's postDelayed expects; a null task is ignored.
     */
    public static void postToMainThread(Runnable task, long delayTime) {
        if (task != null) {
            getMainThreadHandler().postDelayed(task, delayTime);
        }
    }

    public static void postToMainThread(Runnable task) {
        postToMainThread(task, 0);
    }

    public static void postIdleRunnableToMainThread(Runnable runnable) {
        YYIdleHandler.Companion.postRunnable(runnable);
    }

    public static void removeRunnableFromMainThread(Runnable task) {
        if (task == null) {
            return;
        }
        getMainThreadHandler().removeCallbacks(task);
        YYIdleHandler.Companion.removeRunnable(task);
    }

    public static boolean isMainThread() {
        // Compares thread ids rather than loopers, and returns false if there is no main looper.
        return Looper.getMainLooper() != null
                && Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    private static HandlEx getMainThreadHandler() {
        // The handler is created on first use and bound to the main looper, so every post from
        // this class runs on the UI thread.
        if (sMainThreadHandler == null) {
            sMainThreadHandler = new HandlEx("MainThreadHandler + 8", Looper.getMainLooper());
        }
        return sMainThreadHandler;
    }

    /**
     * Shuts down the pool and the scheduler without interrupting running work and clears both
     * references; shutdown errors are logged and otherwise ignored.
     */
    public synchronized static void destroy() {
        if (sThreadPool != null) {
            try {
                sThreadPool.shutdown();
            } catch (Throwable e) {
                Log.e("YYTaskExecutor", "sThreadPool Empty Catch on destroy", e);
            }
            sThreadPool = null;
        }

        if (mScheduledExecutor != null) {
            try {
                mScheduledExecutor.shutdown();
            } catch (Throwable e) {
                Log.e("YYTaskExecutor", "mScheduledExecutor Empty Catch on destroy", e);
            }
            mScheduledExecutor = null;
        }

    }

    /**
     * Each call returns a new, independent QueueRunnableExecutor.
     */
    public static IQueueTaskExecutor createAQueueExcuter() {
        return new QueueRunnableExecutor();
    }

    private static String getStackTraceString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    /**
     * A Runnable that can carry one arbitrary argument through setArg and getArg.
     */
    public static abstract class RunnableEx implements Runnable {
        private Object mArg;

        public Object getArg() {
            return mArg;
        }

        public void setArg(Object arg) {
            mArg = arg;
        }
    }

}
