/*
 * Base for tasks that the tester handler runs again and again. tryRun checks the remaining count
 * in the shared TaskConfig, lets the subclass skip, uses up one count, runs the task and reports
 * whether to schedule again. Subclasses can override shouldSkip and isRepeating to end the chain
 * early.
 */
package com.yy.yylite.app.tester;

import com.yy.yylite.app.tester.config.TaskConfig;

/**
 * Desc：可重复执行的任务
 */
public abstract class RetryTask<Config extends TaskConfig> implements Runnable {
    protected Config config;

    /**
     * Private, so subclasses must pass a config through the other constructor.
     */
    private RetryTask() {
    }

    public RetryTask(Config config) {
        this.config = config;
    }

    public final boolean hasConfig() {
        return this.config != null;
    }

    private boolean canRun() {
        if (!hasConfig())
            return false;

        // The task runs while the count is positive or equal to -1 (unlimited). A count of 0, as
        // set by resetCount, stops it.
        return config.repeatCount > 0 || config.repeatCount == -1;
    }

    private void decrementCount() {
        // 无限次数(-1)不递减
        if (config.repeatCount > 0)
            config.repeatCount--;
    }

    /**
     * 执行一次任务
     *
     * @return 是否需要继续调度
     */
    public final synchronized boolean tryRun() {
        // Synchronized together with resetCount, so a reset cannot happen in the middle of a
        // check-and-decrement.
        if (!canRun())
            return false;

        // A skip returns false before the count is used, so the task is not scheduled again.
        if (shouldSkip()) return false;

        decrementCount();

        run();

        // Returns true, meaning keep scheduling, unless isRepeating returns true. With the default
        // false, scheduling continues until the count runs out. For example, a count of 2 gives
        // two runs, and on the third call canRun fails and tryRun returns false.
        return !isRepeating();
    }

    public final synchronized void resetCount() {
        this.config.repeatCount = 0;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * 任务执行前是否跳过
     *
     * @return
     */
    public boolean shouldSkip() {
        return false;
    }

    /**
     * 返回true时本次执行后不再继续调度
     *
     * @return
     */
    public boolean isRepeating() {
        return false;
    }
}
