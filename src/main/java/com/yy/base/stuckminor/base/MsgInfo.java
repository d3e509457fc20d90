/*
 * Records one handled looper message. LooperMonitor fills it when a message's end line is seen and
 * hands it to IMsgListener. Nothing here checks the values.
 */
package com.yy.base.stuckminor.base;

/**
 * One handled looper message: the handler class (target), the callback or "what" text, and what
 * it cost in wall-clock and thread CPU milliseconds.
 */
public class MsgInfo {
    /**
     * The handler class taken from inside the parentheses, or the whole trimmed target text when
     * no class could be cut out.
     */
    private String mTarget;
    private String mCallback;
    /**
     * An SystemClock.uptimeMillis value taken at the start line, so it compares only with that
     * clock and not with wall-clock time.
     */
    private long mStartRealTime;
    private long mConsumeRealTime;
    /**
     * Thread CPU time. A value far below the real time means the message mostly waited rather than
     * computed.
     */
    private long mConsumeCPUTime;

    public String getTarget() {
        return mTarget;
    }

    public void setTarget(String target) {
        mTarget = target;
    }

    public String getCallback() {
        return mCallback;
    }

    public void setCallback(String callback) {
        mCallback = callback;
    }

    public long getStartRealTime() {
        return mStartRealTime;
    }

    public void setStartRealTime(long startRealTime) {
        mStartRealTime = startRealTime;
    }

    public long getConsumeRealTime() {
        return mConsumeRealTime;
    }

    public void setConsumeRealTime(long consumeRealTime) {
        mConsumeRealTime = consumeRealTime;
    }

    public long getConsumeCPUTime() {
        return mConsumeCPUTime;
    }

    public void setConsumeCPUTime(long consumeCPUTime) {
        mConsumeCPUTime = consumeCPUTime;
    }

    @Override
    public String toString() {
        return "MsgInfo{target=" + mTarget + ", callback=" + mCallback
                + ", realTime=" + mConsumeRealTime + "ms, cpuTime=" + mConsumeCPUTime + "ms}";
    }
}
