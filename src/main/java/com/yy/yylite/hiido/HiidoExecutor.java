/*
 * Wraps the shared YYTaskExecutor so that immediate background work runs with a bounded number of
 * tasks in flight, while main-thread posts, queue executors and delayed tasks are forwarded
 * directly. Immediate tasks are wrapped in HiidoRunnable and appended to a FIFO waiting list.
 * executeNext starts the head of that list whenever a slot is free. Each wrapper then calls
 * onTaskFinished when it ends, which frees its slot and pulls the next task. The active count is
 * guarded by this instance's monitor, and each of the two collections by its own monitor.
 */
package com.yy.yylite.hiido;

import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.IQueueTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.HardwareUtils;
import com.yy.mobile.task.executor.QueueTaskExecutor;
import com.yy.mobile.task.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.HashMap;

public class HiidoExecutor implements TaskExecutor {
    private static final String TAG = "HiidoExecutor";
    /**
     * Cap on counted tasks, fixed at class load: a device reporting 4 or more cores allows 10, and
     * a 2-core device, for example, allows 8.
     */
    private static final int MAX_CONCURRENCY_TASKS = HardwareUtils.getCpuCoreCount() >= 4 ? 10 : 8;
    /**
     * Number of wrappers started by executeNext and not yet finished or removed; it is changed
     * only while holding this object's monitor.
     */
    private volatile int mCurrentActiveTasks = 0;
    private ArrayList<HiidoRunnable> mRunnablesToPost = new ArrayList<>();
    /**
     * Maps a caller's runnable to its wrapper so removeTask can find it. Only the delayed path
     * adds entries, and a second delayed post of the same runnable replaces the earlier mapping.
     */
    private HashMap<Runnable, HiidoRunnable> mRunnables = new HashMap<>();

    @Override
    public void postToMainThread(Runnable r, long delayMillis) {
        YYTaskExecutor.postToMainThread(r, delayMillis);
    }

    @Override
    public void postIdleRunnableToMainThread(Runnable r) {
        YYTaskExecutor.postIdleRunnableToMainThread(r);
    }

    @Override
    public void removeRunnableFromMainThread(Runnable r) {
        YYTaskExecutor.removeRunnableFromMainThread(r);
    }

    @Override
    public boolean isMainThread() {
        return YYTaskExecutor.isMainThread();
    }

    @Override
    public QueueTaskExecutor createAQueueExcuter() {
        return new HiidoQueueTaskExecutor(YYTaskExecutor.createAQueueExcuter());
    }

    @Override
    public void execute(Runnable r, long delayMillis) {
        execute(r, null, delayMillis, 10);
    }

    @Override
    public void execute(Runnable r, long delayMillis, int priority) {
        execute(r, null, delayMillis, priority);
    }

    @Override
    public void execute(Runnable r, Runnable callbackInMainThread, long delayMillis) {
        execute(r, callbackInMainThread, delayMillis, 10);
    }

    @Override
    public void execute(Runnable r, Runnable callbackInMainThread, long delayMillis, int priority) {
        // delayed tasks bypass the concurrency queue
        if(delayMillis > 0) {
            // Delayed tasks leave mCounted false, so they never take or release a slot; they are
            // scheduled at once with the underlying delay.
            HiidoRunnable task = new HiidoRunnable(r);
            synchronized (mRunnables) {
                mRunnables.put(r, task);
            }
            YYTaskExecutor.execute(task, callbackInMainThread, delayMillis, priority);
            return;
        }
        // Immediate tasks join the waiting list first. executeNext then starts the head only if a
        // slot is free; otherwise the task waits until a finish or a removal calls executeNext
        // again.
        synchronized (mRunnablesToPost) {
            mRunnablesToPost.add(new HiidoRunnable(r, callbackInMainThread, delayMillis, priority));
        }
        executeNext();
    }

    @Override
    public void removeTask(Runnable r) {
        if(r == null)return;
        HiidoRunnable task = null;
        synchronized (mRunnables) {
            task = mRunnables.get(r);
            if(task != null) {
                mRunnables.remove(r);
            }
        }
        // The waiting list is scanned by reference equality, and only the first matching entry is
        // dropped.
        synchronized (mRunnablesToPost) {
            if(mRunnablesToPost.size() > 0) {
                HiidoRunnable removeTask = null;
                for(HiidoRunnable runnable : mRunnablesToPost) {
                    if(runnable != null && runnable.mRunnable == r) {
                        removeTask = runnable;
                        break;
                    }
                }
                if(removeTask != null) {
                    mRunnablesToPost.remove(removeTask);
                }
            }
        }
        // The next waiting task is started only when a registered wrapper was found; a slot is
        // released only if that wrapper held one. Dropping an entry from the waiting list changes no counter.
        if(task != null) {
            // Cancels the wrapper in the underlying executor, since that is the object it was
            // given, not the caller's runnable.
            YYTaskExecutor.removeTask(task);
            synchronized (this) {
                if(task.mCounted) {
                    mCurrentActiveTasks--;
                    if(mCurrentActiveTasks < 0) {
                        mCurrentActiveTasks = 0;
                    }
                }
            }
            executeNext();
        }
    }

    private void executeNext() {
        HiidoRunnable task = null;
        synchronized (this) {
            // Lock order is this monitor, then mRunnablesToPost. Taking the head and incrementing
            // the count in one critical section keeps two concurrent callers from both filling the
            // last slot.
            if(mCurrentActiveTasks < MAX_CONCURRENCY_TASKS) {
                synchronized (mRunnablesToPost) {
                    if(mRunnablesToPost.size() > 0) {
                        task = mRunnablesToPost.get(0);
                        mRunnablesToPost.remove(0);
                    }
                }
                if(task != null) {
                    mCurrentActiveTasks++;
                    task.mCounted = true;
                }
            }
        }
        if(task != null) {
            // Submitted outside the locks, carrying the callback, delay and priority captured at
            // execute time.
            YYTaskExecutor.execute(task, task.mCallbackInMainThread, task.mDelayMillis, task.mPriority);
        }
    }

    /**
     * Called by every wrapper when its body returns or throws. It frees a slot only for counted
     * wrappers, drops the map entry keyed by the caller's runnable, then tries to start the next
     * waiting task.
     */
    private void onTaskFinished(HiidoRunnable task) {
        synchronized (this) {
            if(task != null && task.mCounted) {
                mCurrentActiveTasks--;
            }
        }
        if(task != null) {
            synchronized (mRunnables) {
                mRunnables.remove(task.mRunnable);
            }
        }
        executeNext();
    }

    private class HiidoRunnable implements Runnable {
        public Runnable mRunnable;
        public Runnable mCallbackInMainThread = null;
        public long mDelayMillis = 0;
        public int mPriority = 10;
        /**
         * Set by executeNext when the wrapper took a slot; it tells onTaskFinished and removeTask
         * whether to decrement.
         */
        public boolean mCounted = false;

        public HiidoRunnable(Runnable r){
            mRunnable = r;
        }

        public HiidoRunnable(Runnable r,Runnable callbackInMainThread,long delayMillis, int priority){
            mRunnable = r;
            mCallbackInMainThread = callbackInMainThread;
            mDelayMillis = delayMillis;
            mPriority = priority;
        }

        @Override
        public void run() {
            try {
                if (mRunnable != null) {
                    mRunnable.run();
                }
                onTaskFinished(this);
            } catch (Throwable e) {
                // On failure the slot is still released before logging, and the throwable is
                // rethrown so the underlying executor sees it.
                onTaskFinished(this);
                MLog.info(TAG, "onTaskFinished: %s, error: %s", mRunnable, e);
                throw e;
            }
        }
    }

    /**
     * Pure pass-through to a queue executor from YYTaskExecutor; tasks posted here are not counted
     * against the concurrency cap.
     */
    private static class HiidoQueueTaskExecutor implements QueueTaskExecutor {
        private IQueueTaskExecutor mExecutor;
        public HiidoQueueTaskExecutor(IQueueTaskExecutor executor){
            mExecutor = executor;
        }

        @Override
        public void execute(Runnable r, long delayMillis) {
            mExecutor.execute(r, delayMillis);
        }

        @Override
        public void execute(Runnable r, long delayMillis, int priority) {
            mExecutor.execute(r, delayMillis, priority);
        }

        @Override
        public void execute(Runnable r, Runnable callbackInMainThread, long delayMillis) {
            mExecutor.execute(r, callbackInMainThread, delayMillis);
        }

        @Override
        public void execute(Runnable r, Runnable callbackInHandlerThread, long delayMillis, int priority) {
            mExecutor.execute(r, callbackInHandlerThread, delayMillis, priority);
        }

        @Override
        public void removeTask(Runnable r) {
            mExecutor.removeTask(r);
        }
    }
}
