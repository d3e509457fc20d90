package com.garvato.core.message;

/**
 * A chat message to send to a channel.
 */
public class MessageInfo {
    public long topSid;
    public long subSid;
    public long uid;
    public int sendType;
    public int level;
    public String text = "";
    public byte[] extra1 = new byte[0];
    public byte[] extra2 = new byte[0];
}
