/*
 * Queues submitted tasks in order and hands at most a fixed number at a time to the shared legacy
 * task executor from ApiHolder. Each wrapper, whether its task ends normally or throws, lowers the
 * active count and dispatches the next queued task. The queue and the counter are guarded by the
 * adapter's own monitor.
 */
package com.yy.base.taskexecutor;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.lite.api.ApiHolder;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * 限制最大并发数的 Executor，任务排队后交给公共任务执行器执行
 *
 */
public class SdkNormalExecutorAdapter implements Executor {

    /**
     * 默认最大并发任务数
     */
    private static final int MAX_CONCURRENCY_TASKS = 5;
    /**
     * Limit on dispatched but unfinished tasks; zero or negative values passed in become 5.
     */
    private int mMaxConcurrencyTasks;
    private String mSdkDes;
    /**
     * 当前正在执行的runnable 个数
     */
    private volatile int mCurrentActiveTasks = 0;
    private ArrayList<ProtoRunnable> mRunnablesToPost = new ArrayList<>();

    public SdkNormalExecutorAdapter(int maxConcurrencyTasks, String sdkDes) {
        mMaxConcurrencyTasks = maxConcurrencyTasks;
        mSdkDes = sdkDes;
        if (mMaxConcurrencyTasks <= 0) {
            mMaxConcurrencyTasks = MAX_CONCURRENCY_TASKS;
        }
        if (StringUtils.isEmpty(mSdkDes)) {
            mSdkDes = "SdkNormalExecutorAdapter";
        }
    }

    @Override
    public void execute(Runnable command) {
        synchronized (this) {
            mRunnablesToPost.add(new ProtoRunnable(command));
        }
        executeNext();
    }

    private void onTaskFinished(ProtoRunnable finishedTask) {
        synchronized (this) {
            mCurrentActiveTasks -= 1;
        }
        executeNext();
    }

    private void executeNext() {
        ProtoRunnable runnableToExecute = null;
        synchronized (this) {
            // Checking the count and taking the head under one lock keeps the count within the
            // limit. With a limit of 2 and three tasks, the third stays queued until one of the
            // first two finishes.
            if (mCurrentActiveTasks < mMaxConcurrencyTasks && mRunnablesToPost.size() > 0) {
                runnableToExecute = mRunnablesToPost.get(0);
                mRunnablesToPost.remove(0);
                if (runnableToExecute != null) {
                    mCurrentActiveTasks += 1;
                }
            }
        }
        if (runnableToExecute != null) {
            ApiHolder.INSTANCE.getLegacyTaskExecutor().execute(runnableToExecute);
        }
    }

    private class ProtoRunnable implements Runnable {
        private Runnable mRunnable;

        public ProtoRunnable(Runnable command) {
            mRunnable = command;
        }

        @Override
        public void run() {
            try {
                if (mRunnable != null) {
                    mRunnable.run();
                }
                // Called before the debug log, so the logged queue size already excludes the next
                // task taken.
                onTaskFinished(this);
                if (RuntimeContext.sIsDebuggable && mRunnable != null) {
                    synchronized (SdkNormalExecutorAdapter.this) {
                        MLog.info(mSdkDes, "onTaskFinished:" + mRunnable + "  RunnablesToPost" + mRunnablesToPost.size());
                    }
                }
            } catch (Throwable t) {
                onTaskFinished(this);
                MLog.info(mSdkDes, "onTaskFinished:" + mRunnable + " error:" + t);
                // Rethrowing Throwable compiles because the try body throws only unchecked
                // exceptions. The slot is freed first, so a failing task does not shrink capacity.
                throw t;
            }
        }
    }

}
