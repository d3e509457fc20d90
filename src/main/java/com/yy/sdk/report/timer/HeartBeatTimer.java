/*
 * Abstract timer that calls onHeartBeat when it has stayed disabled for intervalSeconds: disable()
 * schedules the check, and onSessionResumed cancels it.
 */
package com.yy.sdk.report.timer;

import android.content.Context;
import android.os.HandlerThread;

public abstract class HeartBeatTimer extends ReportTimer{
    //时间 30秒
    public static long intervalSeconds = 30;

    /**
     * The handler thread starts here, so disable and onSessionResumed can use handler without a
     * null check.
     */
    public HeartBeatTimer(Context context) {
        super(context);
        //构造时即启动Timer线程
        HandlerThread thread = new HandlerThread("HeartBeatEvent");
        thread.start();
        handler = new TimerHandler(thread.getLooper());
    }

    @Override
    public void onSessionResumed() {
        // Unlike ReportTimer.onSessionResumed, this never restarts the timer, even when
        // sessionTimedOut was set; it only resets the flags.
        enabled = true;
        paused = false;
        sessionTimedOut = false;

        //取消待执行的消息.
        handler.removeMessages(0);
    }

    @Override
    public void disable() {
        super.disable();

        //延迟intervalSeconds秒后触发doAction2()
        handler.removeMessages(0);
        // With the default 30, the check runs 30 * 1000 = 30000 ms after the latest disable, and
        // each new disable pushes it back.
        handler.sendEmptyMessageDelayed(0,intervalSeconds * 1000);
    }


    @Override
    public boolean doAction2() {
        if(!enabled){
            onHeartBeat();
        }
        return true;
    }

    /**
     * 在disable()之后延迟触发且仍未恢复时调用。
     */
    public abstract void onHeartBeat();
}
