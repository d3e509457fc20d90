/*
 * Shared timing and count settings for retry tasks: a delay in milliseconds and the remaining run
 * count, where -1 means unlimited.
 */
package com.yy.yylite.app.tester.config;

/**
 * Desc：自动化任务的通用配置
 */
public class TaskConfig {
    public static final int DEFAULT_DELAY = 10000;
    public static final int UNLIMITED = -1;

    public long delayMillis;
    public int repeatCount;

    /**
     * Values out of range are normalized. For example, (0, -5) gives a 10000 ms delay and an
     * unlimited count, while (5000, 1000) is kept as given.
     */
    public TaskConfig(long delayMillis, int recurCount) {
        if (delayMillis > 0)
            this.delayMillis = delayMillis;
        else
            this.delayMillis = DEFAULT_DELAY;

        // Any negative count becomes -1, the unlimited value that RetryTask never decrements.
        if (recurCount < 0)
            this.repeatCount = UNLIMITED;
        else
            this.repeatCount = recurCount;
    }

}
