package com.yy.mobile.sdkwrapper.yylive.protocol;

/**
 * A channel bulletin as the bulletin service answered it: its text.
 */
public class BulliteServiceRes {
    private final String content;

    public BulliteServiceRes(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
