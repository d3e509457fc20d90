/*
 * Timer that, while enabled, calls ReportManager.doReport on every tick and, unless paused, posts
 * the next tick scheduledIntervalSeconds later.
 */
package com.yy.sdk.report.timer;

import android.content.Context;

import com.yy.sdk.log.Logger;
import com.yy.sdk.report.handler.ReportManager;

public class SchedualReporter extends ReportTimer{

    public static int scheduledIntervalSeconds = 30;

    /**
     * No handler is created here; the inherited startTimer creates it before the first tick.
     */
    public SchedualReporter(Context context){
        super(context);
    }

    /**
     * 定时上报timer.
     */
    @Override
    public boolean doAction2() {
        Logger.debug("SchedualReportor:doAction()-workenable:"+enabled);
        if(enabled){
            if(ReportManager.doReport()){
                Logger.debug("schedual report success.");
            }else{
                Logger.debug("no datas to report.");
            }
        }
        if(!paused){
            handler.removeMessages(0);
            // With the default 30, the next tick comes 30 * 1000 = 30000 ms later.
            handler.sendEmptyMessageDelayed(0,scheduledIntervalSeconds * msPerSecond);
        }
        return true;
    }
}
