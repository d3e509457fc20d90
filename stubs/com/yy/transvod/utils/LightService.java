// Stand-in for the transvod player SDK's light background worker (com.yy.transvod.utils.LightService): one
// daemon thread running small tasks in order.
package com.yy.transvod.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LightService {
    private static final LightService INSTANCE = new LightService();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "transvod-light");
        t.setDaemon(true);
        return t;
    });

    public static LightService getInstance() { return INSTANCE; }

    public void execute(Runnable task) { worker.execute(task); }
}
