/*
 * Session message carrying a multi-kick context as raw bytes.
 */
package com.yy.live.module.chat.model.bean;

public class SessMultiKick extends MessageBase {
    public byte[] mKickContext;

    public SessMultiKick() {
    }
}
