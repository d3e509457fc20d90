// Stand-in for com.opensource.svgaplayer.SVGADynamicEntity (SVGAPlayer, not served):
// texts and images that replace the movie's layers of the given keys.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.LinkedHashMap;
import java.util.Map;

public class SVGADynamicEntity {

    final Map<String, Bitmap> images = new LinkedHashMap<>();
    final Map<String, String> texts = new LinkedHashMap<>();
    final Map<String, TextPaint> textPaints = new LinkedHashMap<>();

    public void setDynamicImage(Bitmap bitmap, String key) {
        images.put(key, bitmap);
    }

    public void setDynamicText(String text, TextPaint paint, String key) {
        texts.put(key, text);
        textPaints.put(key, paint);
    }
}
