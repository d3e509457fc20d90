package com.yy.live.module.danmu.utils;

/**
 * A noble emotion of the chat: the shortcut typed in a message and the url of its picture for
 * mobile (png).
 */
public class ChatEmotion {
    private String shortcut;
    private String urlPngMob;

    public String getShortcut() {
        return shortcut;
    }

    public String getUrlPngMob() {
        return urlPngMob;
    }
}
