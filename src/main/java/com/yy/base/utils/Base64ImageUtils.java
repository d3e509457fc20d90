package com.yy.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Base64;

import com.yy.base.logger.MLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * Local images and video frames handed to web pages as base64 JPEG. Each result is a json object
 * {"uri": the path, "base64": the JPEG data, "width": .., "height": ..}, or null when the file
 * can't be decoded.
 */
public final class Base64ImageUtils {
    private static final String TAG = "Base64ImageUtils";
    /** Longest side of a thumbnail, in pixels. */
    public static final int THUMBNAIL_SIZE = 200;
    /** Longest side of a full image sent to a page, in pixels. */
    public static final int IMAGE_SIZE = 1080;

    private Base64ImageUtils() {
    }

    /** A thumbnail of the image file. */
    public static JSONObject imgThumbnailToBase64(String path) {
        return toJson(path, decode(path, THUMBNAIL_SIZE), 80);
    }

    /** The same as imgThumbnailToBase64. */
    public static JSONObject thumbnailToBase64(String path) {
        return imgThumbnailToBase64(path);
    }

    /** The image itself, at most IMAGE_SIZE on its longest side. */
    public static JSONObject imageToBase64(String path) {
        return toJson(path, decode(path, IMAGE_SIZE), 90);
    }

    /** A thumbnail of a frame of the video file. */
    @SuppressWarnings("deprecation")
    public static JSONObject videoThumbnailToBase64(String path) {
        if (path == null) {
            return null;
        }
        Bitmap frame = null;
        try {
            frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            MLog.error(TAG, "video thumbnail failed: %s", e);
        }
        return toJson(path, fit(frame, THUMBNAIL_SIZE), 80);
    }

    /** A json array text of the thumbnails of the images ("[]" when none decodes). */
    public static String imgPathsToBase64Json(String[] paths) {
        JSONArray array = new JSONArray();
        if (paths != null) {
            for (String path : paths) {
                JSONObject obj = imgThumbnailToBase64(path);
                if (obj != null) {
                    array.put(obj);
                }
            }
        }
        return array.toString();
    }

    private static Bitmap decode(String path, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return fit(BitmapFactory.decodeFile(path, options), maxSide);
    }

    private static Bitmap fit(Bitmap bitmap, int maxSide) {
        if (bitmap == null) {
            return null;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= maxSide) {
            return bitmap;
        }
        return YYImageUtils.resize(bitmap, maxSide / (float) longest);
    }

    private static JSONObject toJson(String path, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        try {
            JSONObject obj = new JSONObject();
            obj.put("uri", path);
            obj.put("base64", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            obj.put("width", bitmap.getWidth());
            obj.put("height", bitmap.getHeight());
            return obj;
        } catch (JSONException e) {
            return null;
        }
    }
}
