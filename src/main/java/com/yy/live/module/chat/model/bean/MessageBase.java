/*
 * Base for session message beans, carrying a context string and two channel ids; getTopSid and
 * setTopSid use mSid, and mASid has a setter only.
 */
package com.yy.live.module.chat.model.bean;

public class MessageBase {
    public String mContext = "";
    public long mSid;
    public long mASid;

    public MessageBase() {
    }

    public String getCtx() {
        return this.mContext;
    }

    public void setCtx(String context) {
        this.mContext = context;
    }

    public long getTopSid() {
        return this.mSid;
    }

    public void setTopSid(long sid) {
        this.mSid = sid;
    }

    public void setASid(long asid) {
        this.mASid = asid;
    }
}
