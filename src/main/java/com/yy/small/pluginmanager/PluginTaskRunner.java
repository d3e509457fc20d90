package com.yy.small.pluginmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yy.small.pluginmanager.log.Logger;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs a batch of tasks side by side and returns once all have finished (a task that throws is
 * logged and counts as finished).
 */
public class PluginTaskRunner {
    private static final String TAG = "PluginTaskRunner";
    private static final long TIMEOUT_MINUTES = 5;
    private final List<Runnable> tasks;

    public PluginTaskRunner(List<Runnable> tasks) {
        this.tasks = tasks;
    }

    /** Runs the tasks, each on a thread of its own (one task runs on the caller's thread). */
    public void execute() {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        if (tasks.size() == 1) {
            runSafely(tasks.get(0));
            return;
        }
        final CountDownLatch latch = new CountDownLatch(tasks.size());
        for (int i = 0; i < tasks.size(); i++) {
            final Runnable task = tasks.get(i);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        runSafely(task);
                    } finally {
                        latch.countDown();
                    }
                }
            }, "PluginTask-" + i).start();
        }
        await(latch);
    }

    /** Runs the tasks in order on the main thread of context (at once when called there). */
    public void execute(Context context) {
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        Looper main = context == null ? Looper.getMainLooper() : context.getMainLooper();
        if (Looper.myLooper() == main) {
            for (Runnable task : tasks) {
                runSafely(task);
            }
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        new Handler(main).post(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Runnable task : tasks) {
                        runSafely(task);
                    }
                } finally {
                    latch.countDown();
                }
            }
        });
        await(latch);
    }

    public void run() {
        execute();
    }

    private static void runSafely(Runnable task) {
        try {
            task.run();
        } catch (Throwable e) {
            Logger.error3(TAG, "plugin task failed", e);
        }
    }

    private static void await(CountDownLatch latch) {
        try {
            if (!latch.await(TIMEOUT_MINUTES, TimeUnit.MINUTES)) {
                Logger.error2(TAG, "plugin tasks not finished in %d minutes", TIMEOUT_MINUTES);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
