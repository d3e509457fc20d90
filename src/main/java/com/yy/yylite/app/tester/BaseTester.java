/*
 * Base class for automated testers. It runs repeating tasks and toasts on the main thread through
 * a single handler. scheduleTask posts a task message after the task's configured delay; the
 * handler calls tryRun and reposts while it returns true. stop drops every pending message, which
 * ends the loop.
 */
package com.yy.yylite.app.tester;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.yy.base.env.RuntimeContext;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.BaseEnv;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController;

public abstract class BaseTester extends DefaultWindowController implements Tester {
    public static final int MSG_TOAST = 0;
    public static final int MSG_TASK = 1;

    /**
     * Bound to the main looper, so task runs and toasts happen on the main thread whatever thread
     * schedules them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TASK:
                    if (msg.obj instanceof RetryTask) {
                        RetryTask task = (RetryTask) msg.obj;
                        // tryRun decides whether the task is posted again. When it returns false,
                        // the chain ends here.
                        boolean shouldContinue = task.tryRun();
                        if (shouldContinue)
                            scheduleTask(task);
                    }
                    break;
                case MSG_TOAST:
                    if (msg.obj instanceof String) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, (String) msg.obj, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public BaseTester(BaseEnv env) {
        super(env);
    }

    /**
     * Null or empty text is ignored, so no toast is shown.
     */
    protected void sendToast(String tips) {
        if (TextUtils.isEmpty(tips))
            return;

        Message msg = Message.obtain();
        msg.what = MSG_TOAST;
        msg.obj = tips;
        handler.sendMessage(msg);
    }

    public void scheduleTask(RetryTask task) {
        // A null task or a task without a config is ignored, because the delay comes from its
        // config.
        if (task == null || !task.hasConfig()) return;
        // Any pending task message is removed first, so at most one task message waits on this
        // handler.
        handler.removeMessages(MSG_TASK);
        Message msg = Message.obtain();
        msg.what = MSG_TASK;
        msg.obj = task;
        handler.sendMessageDelayed(msg, task.config.delayMillis);
    }

    @Override
    public void stop() {
        // A null token removes every callback and message, so both queued toasts and the next task
        // run are dropped.
        handler.removeCallbacksAndMessages(null);
    }

}
