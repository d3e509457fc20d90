/*
 * Timer that, while enabled, records a heartbeat event into the current session every
 * heartbeatIntervalSeconds, and reports at once under the immediate strategy. startTimer fires the
 * first tick straight away, and each tick schedules the next one until pause() is called.
 */
package com.yy.sdk.report.timer;

import android.content.Context;
import android.os.HandlerThread;

import com.yy.sdk.log.Logger;
import com.yy.sdk.report.BaseReporter;
import com.yy.sdk.report.entity.ReportProtoc;
import com.yy.sdk.report.entity.StrategyEnum;
import com.yy.sdk.report.handler.ReportManager;

public class HeartBeatReporter extends ReportTimer {
    public static int heartbeatIntervalSeconds = 60;//心跳事件默认设置为60秒

    public HeartBeatReporter(Context context, BaseReporter config) {
        super(context,config);
    }

    @Override
    public void startTimer() {
        paused = false;
        // The handler thread is created on the first start and reused on later starts.
        if (handler == null) {
            HandlerThread thread = new HandlerThread("HeartBeatEvent");
            thread.start();
            handler = new TimerHandler(thread.getLooper());
        }
        enabled = true;
        // Clearing message 0 first keeps a single chain of ticks even when startTimer is called
        // while a tick is pending.
        handler.removeMessages(0);
        handler.sendEmptyMessage(0);
    }

    @Override
    public boolean doAction2() {
        Logger.debug("HeartBeatReportor:doAction()-workenable:" + enabled);
        if(enabled){
            // Duration is in milliseconds since the session started; a session that started 90000
            // ms ago gives 90000.
            long sessionDuration = System.currentTimeMillis() - config.sessionStartTime;

            ReportProtoc.Event event = ReportManager.buildEvent(config.session,context, "heartbeat",null,sessionDuration,0);
            ReportManager.recordSession(config.session, event);

            if(config.getStrategy()== StrategyEnum.STRATEGY_OF_IMMEDITALY){
                //实时策略
                Logger.debug("SchedualHandler:heart beat envet produced. %s ",String.valueOf(ReportManager.doReport()));
            }
        }
        if(!paused){
            handler.removeMessages(0);
            // With the default 60 seconds, the next tick comes 60 * 1000 = 60000 ms later.
            handler.sendEmptyMessageDelayed(0,heartbeatIntervalSeconds * msPerSecond);
        }
        return true;
    }
}
