// Stand-in for com.opensource.svgaplayer.vt (SVGAPlayer's SVGADynamicEntity, obfuscated name; not served):
// texts and images that replace the movie's layers of the given keys.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.LinkedHashMap;
import java.util.Map;

public class vt {

    final Map<String, Bitmap> images = new LinkedHashMap<>();
    final Map<String, String> texts = new LinkedHashMap<>();
    final Map<String, TextPaint> textPaints = new LinkedHashMap<>();

    /** setDynamicImage(bitmap, forKey) */
    public void cvr(Bitmap bitmap, String key) {
        images.put(key, bitmap);
    }

    /** setDynamicText(text, textPaint, forKey) */
    public void cvt(String text, TextPaint paint, String key) {
        texts.put(key, text);
        textPaints.put(key, paint);
    }
}
