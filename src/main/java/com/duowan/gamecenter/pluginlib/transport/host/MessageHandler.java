/*
 * Declares a single callback that receives an Android Message for handling.
 */
package com.duowan.gamecenter.pluginlib.transport.host;

import android.os.Message;

/**
 * 消息处理器
 */
public interface MessageHandler {
    void handleMessage2(Message msg);
}
