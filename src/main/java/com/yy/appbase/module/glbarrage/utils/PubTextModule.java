/*
 * Holds a plain record for one chat message: sender, text, colours, speed, flags for showing it as
 * a barrage or bullet, and optional decorations before and after the text.
 */
package com.yy.appbase.module.glbarrage.utils;

import com.yy.appbase.module.glbarrage.pubtext.DecorationInfo;

import java.util.List;

public class PubTextModule {

    /**
     * Opaque grey in ARGB form.
     */
    public static final int DefaultColorBarrage = 0xFF777777;

    public static class ChatText {
        public long uid;
        /**
         * These default to empty strings rather than null.
         */
        public String nickname = "";
        public long timestamp;
        public String text = "";
        public int color;
        public boolean isCheat;
        public int barrageColor;
        public int bulletColor;
        public int speed = 0;
        public boolean showBarrage;
        public boolean showBullet;
        public boolean fromSystem;

        public String mXXBarrageCmd = null;  // 小玩具弹幕显示
        public String mDebugInfo = "";
        /**
         * These lists stay null until a caller sets them.
         */
        public List<DecorationInfo> mPrefixDecorations;
        public List<DecorationInfo> mSuffixDecorations;
    }
}
