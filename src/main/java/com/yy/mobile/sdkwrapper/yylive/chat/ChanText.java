/*
 * Holds one public chat line with its channel ids, sender and send time; every field is final
 * except the contents of the extInfo map. The event package's ChanText extends this class without
 * change.
 */
package com.yy.mobile.sdkwrapper.yylive.chat;

import android.util.SparseArray;

/**
 * A public chat text of a channel.
 */
public class ChanText {
    private final long topSid;
    private final long aSid;
    private final String ctx;
    private final long uid;
    private final long subSid;
    private final String nickname;
    private final String text;
    private final int sendTime;
    /**
     * Starts empty for every instance, and the constructor does not fill it. extInfo() returns
     * this same array, so entries put through it stay on the text.
     */
    private final SparseArray<byte[]> extInfo = new SparseArray<>();

    public ChanText(long topSid, long aSid, String ctx, long uid, long subSid, String nickname, String text, int sendTime) {
        this.topSid = topSid;
        this.aSid = aSid;
        this.ctx = ctx;
        this.uid = uid;
        this.subSid = subSid;
        this.nickname = nickname;
        this.text = text;
        this.sendTime = sendTime;
    }

    public long topSid() { return topSid; }

    public long aSid() { return aSid; }

    public String ctx() { return ctx; }

    public long uid() { return uid; }

    public long subSid() { return subSid; }

    public String nickname() { return nickname; }

    public String text() { return text; }

    public int sendTime() { return sendTime; }

    /** Extra properties of the text (key -> bytes). */
    public SparseArray<byte[]> extInfo() { return extInfo; }
}
