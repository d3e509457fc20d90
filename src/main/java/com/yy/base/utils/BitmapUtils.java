package com.yy.base.utils;

import android.graphics.Bitmap;

import org.json.JSONObject;

/**
 * Bitmap scaling, and thumbnails as base64 for web pages (see Base64ImageUtils).
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** The bitmap scaled to width x height. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return YYImageUtils.resize(bitmap, width, height);
    }

    /** The same as scale. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return YYImageUtils.resize(bitmap, width, height);
    }

    public static JSONObject handleImgThumbnailToBase64(String path) {
        return Base64ImageUtils.imgThumbnailToBase64(path);
    }

    public static JSONObject handleVideoThumbnailToBase64(String path) {
        return Base64ImageUtils.videoThumbnailToBase64(path);
    }
}
