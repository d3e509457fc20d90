package com.yy.mobile.sdkwrapper.yylive.protocol;

/**
 * A channel bulletin pushed as changed: its text.
 */
public class BulliteUpdate {
    private final String content;

    public BulliteUpdate(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
