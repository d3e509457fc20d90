// Stand-in for the HTTP DNS SDK's task pool (com.yy.gslbsdk.thread.TaskExecutor): one background thread
// that runs submitted tasks in order.
package com.yy.gslbsdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService pool = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "gslb-worker");
        t.setDaemon(true);
        return t;
    });

    public static TaskExecutor getInstance() { return INSTANCE; }

    public void submit(WorkerTask task) { pool.execute(task); }
}
