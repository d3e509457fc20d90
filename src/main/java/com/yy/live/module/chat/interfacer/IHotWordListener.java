/*
 * Callback that receives a hot-word string to be sent.
 */
package com.yy.live.module.chat.interfacer;

/**
 * <p>热词发送监听</p>
 *
 */
public interface IHotWordListener {
    public void onSendHotWord(String str);
}
