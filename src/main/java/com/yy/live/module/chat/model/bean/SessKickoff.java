/*
 * Kick or ban notice from a session; the four constants give the kickType codes 0 to 3, and admin
 * and reason describe the action.
 */
package com.yy.live.module.chat.model.bean;

public class SessKickoff extends MessageBase {
    public static final int KICK_OFF = 0;
    public static final int BAN_ID = 1;
    public static final int BAN_IP = 2;
    public static final int BAN_PC = 3;
    public long uid;
    public long sid;
    public long toCh;
    public long admin;
    public int secs;
    public String reason;
    public int kickType;

    public SessKickoff() {
    }
}
