package com.yy.base.utils;

import android.content.res.AssetManager;

import com.yy.base.logger.MLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads files packed in the app's assets.
 */
public final class AssetUtils {
    private static final String TAG = "AssetUtils";

    private AssetUtils() {
    }

    /** The whole asset as text in the charset, or "" when it can't be read. */
    public static String readAssetText(AssetManager assets, String name, String charset) {
        if (assets == null || name == null) {
            return "";
        }
        try (InputStream in = assets.open(name)) {
            return new String(IOUtils.readFullBytes(in), charset == null ? "UTF-8" : charset);
        } catch (IOException e) {
            MLog.error(TAG, "read asset %s failed: %s", name, e);
            return "";
        }
    }

    /** The same as readAssetText. */
    public static String readAssetString(AssetManager assets, String name, String charset) {
        return readAssetText(assets, name, charset);
    }
}
