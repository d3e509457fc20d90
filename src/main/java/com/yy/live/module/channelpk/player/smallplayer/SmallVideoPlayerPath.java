/*
 * Resolves, and logs on every call, the absolute path of the yy_video directory from
 * FileStorageUtils. SmallVideoPlayerV3 uses it as the player cache directory.
 */
package com.yy.live.module.channelpk.player.smallplayer;

import com.yy.base.logger.MLog;
import com.yy.base.utils.FileStorageUtils;

public class SmallVideoPlayerPath {
    private static final String TAG = "SmallVideoPlayerPath";

    public static String getCacheDirectory() {
        String temp = FileStorageUtils.getInstance().getDir(true, "yy_video").getAbsolutePath();
        MLog.info(TAG, "getCacheDirectory called: %s", temp);
        return temp;
    }
}
