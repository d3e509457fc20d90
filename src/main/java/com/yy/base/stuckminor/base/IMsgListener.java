package com.yy.base.stuckminor.base;

/**
 * Told after each looper message has been handled.
 */
public interface IMsgListener {
    /** The message's wall-clock cost in milliseconds. */
    void onMsgFinished(long cost);

    /** The message with its target, callback and costs. */
    void onMsgFinished(MsgInfo msgInfo);
}
