/*
 * Groups small message objects for the barrage publish-text flow: a selected color value, a chat
 * text to publish, a chat text for the cheat path, and an empty success signal. Each one holds its
 * data in a field that its constructor sets once.
 */
package com.yy.appbase.module.glbarrage.pubtext;

import com.yy.appbase.module.glbarrage.utils.PubTextModule;

public class PubTextCallback {

    /**
     * 选择弹幕颜色变化
     */
    public static class ReceivedColorChanged {
        /**
         * Starts as 0xFF777777, but the only constructor always overwrites it.
         */
        private int colorSelected = 0xFF777777;

        public ReceivedColorChanged(final int param) {
            this.colorSelected = param;
        }

        public int getColorSelected() {
            return colorSelected;
        }
    }

    /**
     * 发布文字
     */
    public static class PubText {
        public final PubTextModule.ChatText mChatText;

        public PubText(PubTextModule.ChatText chatText) {
            this.mChatText = chatText;
        }
    }

    /**
     * 发布成功
     */
    public static class SendSuccess {
    }

    /**
     * Cheat
     */
    public static class PubTextCheat {
        public final PubTextModule.ChatText mChatText;

        public PubTextCheat(PubTextModule.ChatText chatText) {
            this.mChatText = chatText;
        }

    }
}
