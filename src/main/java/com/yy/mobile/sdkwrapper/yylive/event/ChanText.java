package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * The chat text as the protocol handler posts it; the same class as the chat package's ChanText.
 */
public class ChanText extends com.yy.mobile.sdkwrapper.yylive.chat.ChanText {
    public ChanText(long topSid, long aSid, String ctx, long uid, long subSid, String nickname, String text, int sendTime) {
        super(topSid, aSid, ctx, uid, subSid, nickname, text, sendTime);
    }
}
