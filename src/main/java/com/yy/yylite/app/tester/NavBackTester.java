/*
 * Returns navigation to the main screen and then schedules a repeating task, with a 5000 ms delay
 * for at most 1000 runs, through the base tester's handler. stop cancels pending runs and zeroes
 * the remaining count.
 */
package com.yy.yylite.app.tester;

import com.yy.framework.core.BaseEnv;
import com.yy.infrastructure.nav.NavManager;
import com.yy.yylite.app.tester.config.TaskConfig;

/**
 * Desc：组成部分包括任务(NavBackTask)、配置(TaskConfig)
 */
public class NavBackTester extends BaseTester {
    private NavBackTask navTask;
    private TaskConfig navConfig;

    public NavBackTester(BaseEnv env) {
        super(env);
    }

    @Override
    public void start(Object... objects) {
        try {
            // Navigation back to main happens once, right away, before the task is scheduled. An
            // exception here is shown as a toast, and no task is scheduled.
            NavManager.INSTANCE.goBackToMain();

            navConfig = new TaskConfig(5000, 1000);
            navTask = new NavBackTask(navConfig);
            scheduleTask(navTask);
        } catch (Exception e) {
            sendToast(e.getMessage());
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Zeroing the count means any tryRun still queued returns false.
        if (navTask != null)
            navTask.resetCount();
    }

    class NavBackTask extends RetryTask<TaskConfig> {

        public NavBackTask(TaskConfig config) {
            super(config);
        }

        @Override
        public void run() {

        }

    }
}
