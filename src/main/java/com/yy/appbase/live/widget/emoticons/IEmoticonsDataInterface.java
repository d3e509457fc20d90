package com.yy.appbase.live.widget.emoticons;

import android.graphics.Bitmap;

/**
 * One emoticon of an emoticon grid: its picture and how opaque to draw it (0-255).
 */
public interface IEmoticonsDataInterface {

    Bitmap getBitmap();

    int getAlphaValue();
}
