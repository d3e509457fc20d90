/*
 * Base for timers driven by a Handler on their own HandlerThread. Each message on the handler
 * calls doAction2, and subclasses keep the chain going by posting message 0 again. enabled decides
 * whether a tick does its work, and subclasses that reschedule stop doing so while paused.
 * sessionTimedOut makes the next onSessionResumed restart the timer.
 */
package com.yy.sdk.report.timer;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.yy.sdk.log.Logger;
import com.yy.sdk.report.BaseReporter;

/**
 * 维护业务timer
 */
public abstract class ReportTimer{

    /**
     * Null until startTimer runs, unless a subclass constructor creates it.
     */
    protected TimerHandler handler;

    protected boolean enabled = true;

    protected  boolean paused;

    protected boolean sessionTimedOut;

    protected Context context;

    protected BaseReporter config;

    //时间单位.
    public static int msPerSecond = 1000;

    public ReportTimer(Context context){
        this.context = context;
    }

    public ReportTimer(Context context,BaseReporter config){
        this.context = context;
        this.config = config;
    }

    /**
     * 收到消息时执行doAction2().
     */
    protected class TimerHandler extends Handler {
        public TimerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message runs doAction2 whatever its what value is, and the returned boolean is
            // ignored.
            doAction2();
        }
    }

    public abstract boolean doAction2();


    public void onSessionResumed() {
        enabled = true;
        paused = false;

        // Only a session that timed out restarts the timer; the flag is cleared afterwards in
        // either case.
        if(sessionTimedOut) {
            startTimer();
            Logger.debug("session time out , producer a heartbeat.");
        }
        sessionTimedOut = false;
    }

    public void disable() {
        enabled = false;
    }

    /**
     * 启动Timer.
     */
    public void startTimer() {
        paused = false;
        enabled = true;

        if (handler == null) {
            HandlerThread thread = new HandlerThread("HeartBeatEvent");
            thread.start();
            handler = new TimerHandler(thread.getLooper());
        }
        handler.removeMessages(0);
        // The first tick comes 500 ms after start; removing any pending message 0 first prevents
        // two chains from running at once.
        handler.sendEmptyMessageDelayed(0,500);
    }

    public void pause() {
        // Pausing only stops subclasses from posting the next tick; a message already queued still
        // runs doAction2.
        paused = true;
    }

    public void setSessionTimedOut(boolean sessionTimedOut) {
        this.sessionTimedOut = sessionTimedOut;
    }
}
