/*
 * Enum singleton holding chat input state: the text being typed, a cached outgoing message, and a
 * send-state code starting at -1. getTextFromInput returns the cached message set by
 * setInputMsgCache, and no setter checks its value.
 */
package com.yy.live.module.chat.model;

public enum SendMsgModel {
    instance;

    private String currentInputMsg = "";
    private String sendMsgCache = "";
    private int msgSendState = -1;

    public String getCurrentInputMsg() {
        return this.currentInputMsg;
    }

    public void setCurrentInputMsg(String msg) {
        this.currentInputMsg = msg;
    }

    public int getMsgSendState() {
        return this.msgSendState;
    }

    public void setMsgSendState(int state) {
        this.msgSendState = state;
    }

    public void setInputMsgCache(String msg) {
        this.sendMsgCache = msg;
    }

    public String getTextFromInput() {
        return this.sendMsgCache;
    }
}
