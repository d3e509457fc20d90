/*
 * Callback asked to show the keyboard, with a fullscreen flag and extra info.
 */
package com.yy.live.module.chat.interfacer;

public interface IKeyboardListener {
    void showKeyBroad(boolean isFullscreen, String extInfo);
}
