/*
 * Schedules startup steps onto the main thread through YYTaskExecutor, either at once or when the
 * main looper goes idle. A Step runs its doAction once, and runs it again only if needRedo returns
 * true. In debuggable builds with debug logging enabled, it logs the step's start and the
 * milliseconds it took.
 */
package com.yy.base.startup;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;

public class StartUpExecutor{
    private static final String TAG = "StartUpExecutor";

    public void runInMainThread(Step step) {
        YYTaskExecutor.postToMainThread(step, 0L);
    }

    public void runInMainIdleThread(Step step) {
        YYTaskExecutor.postIdleRunnableToMainThread(step);
    }

    public static abstract class Step implements Runnable {
        /**
         * Set only after doAction returns, so if doAction throws, the step is still not done and a
         * later run tries it again.
         */
        private boolean mHasDone;

        @Override
        public final void run() {
            if(mHasDone && !needRedo()){
                return;
            }
            // Cleared before a redo, so while the step runs again it counts as not done.
            mHasDone = false;
            String description = getDescription();
            long startTime = 0;
            // The end log uses the same condition, so startTime has been recorded whenever the
            // elapsed time is printed.
            if (RuntimeContext.sIsDebuggable && description != null && !MLog.isLogLevelAboveDebug()) {
                startTime = System.currentTimeMillis();
                MLog.debug(TAG, "begin step: " + description);
            }
            doAction();
            if (RuntimeContext.sIsDebuggable && description != null && !MLog.isLogLevelAboveDebug()) {
                MLog.debug(
                        TAG,
                        "end step: " + description
                                + " time:" + (System.currentTimeMillis() - startTime));
            }
            mHasDone = true;
        }

        public abstract void doAction();

        public abstract String getDescription();

        public abstract int getID();

        protected boolean needRedo(){
            return false;
        }
    }
}
