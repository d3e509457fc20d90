/*
 * Hands out task IDs from one lazily created shared instance; each ID is the current millisecond
 * clock plus an atomic counter.
 */
package com.yy.location;

import java.util.concurrent.atomic.AtomicInteger;

public final class TaskIDUtil {

    public static TaskIDUtil getInstance() {
        if(mInstance == null) {
            synchronized (TaskIDUtil.class) {
                if(mInstance == null) {
                    mInstance = new TaskIDUtil();
                }
            }
        }
        return mInstance;
    }

    private final AtomicInteger mTaskId = new AtomicInteger();
    private static TaskIDUtil mInstance;

    private TaskIDUtil() {
    }

    /**
     * 获取生成的本用户唯一且不重复的taskID,可以用来作为任务ID或者监听ID组成部分
     */
    public long getTaskID() {
        // With a clock of 1000 ms and a previous count of 2, the result is 1003.
        int intTemp = mTaskId.incrementAndGet();
        return System.currentTimeMillis() + intTemp;
    }
}
