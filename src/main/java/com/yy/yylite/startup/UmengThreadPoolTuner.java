/*
 * Caps the thread pool held inside Umeng's UTrack singleton, reaching it by reflection on its
 * field named f, from a task handed to YYTaskExecutor.
 */
package com.yy.yylite.startup;

import com.umeng.message.UTrack;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.ReflectionHelper;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/**
 * <b>功能 :</b> 修改友盟线程池大小
 */
public class UmengThreadPoolTuner {

    /**
     * 调整线程池大小
     */
    public static void tuneExecutor() {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                UTrack instance = UTrack.getInstance(RuntimeContext.sApplicationContext);
                Object value = ReflectionHelper.getFieldValue(instance, "f");
                // If the value is null or is not a ScheduledThreadPoolExecutor, nothing is
                // changed.
                if (value instanceof ScheduledThreadPoolExecutor) {
                    try {
                        ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) value;
                        // Core size is capped first, so it is at most 4 when the maximum drops to
                        // 5 and the maximum never falls below it. Example: core 8, max 10 becomes
                        // core 4, max 5; core 2, max 3 stays as is.
                        if (executor.getCorePoolSize() > 4) {
                            executor.setCorePoolSize(4);
                        }
                        if (executor.getMaximumPoolSize() > 5) {
                            executor.setMaximumPoolSize(5);
                        }
                        MLog.info("UmengExecutorAdapter","set executor Success!");
                    } catch (Throwable e) {
                        MLog.error("UmengExecutorAdapter","set error:" + e);
                    }
                }
            }
        },5 * 1000);
    }
}
