/*
 * A front over FaceHelperFactory for user portraits. getPortraitUrl picks the url to show, and the
 * loadPortrait overloads load an image into a RecycleImageView. Each method passes its arguments
 * straight through, so how the system portrait and the defaults win is settled by
 * FaceHelperFactory.
 */
package com.yy.yylite.login.ui;

import com.yy.base.image.RecycleImageView;
import com.yy.base.imageloader.ImageConfig;
import com.yy.lite.bizapiwrapper.appbase.ui.FaceHelperFactory;

/**
 * 用户头像加载：自定义头像 url，或系统头像索引（iconIndex 大于 0 且不是 999 时用系统头像）。
 */
public class PortraitLoader {

    /** 要显示的头像 url：系统头像索引优先，没有可用头像时为默认头像 */
    public static String getPortraitUrl(String avatar, int iconIndex) {
        return FaceHelperFactory.getFriendHeadUrl(avatar, iconIndex);
    }

    public static void loadPortrait(String url, RecycleImageView imageView, int defaultRes) {
        FaceHelperFactory.loadFace(url, imageView, defaultRes);
    }

    public static void loadPortrait(String url, int iconIndex, RecycleImageView imageView, int defaultRes) {
        FaceHelperFactory.loadFace(url, iconIndex, imageView, defaultRes);
    }

    /**
     * The fullest form adds a face type, an image config and a separate fallback for system
     * portraits beside the usual default.
     */
    public static void loadPortrait(String url, int iconIndex, FaceHelperFactory.FaceType faceType,
                                    RecycleImageView imageView, ImageConfig imageConfig, int defaultRes,
                                    int defaultSysRes) {
        FaceHelperFactory.loadFace(url, iconIndex, faceType, imageView, imageConfig, defaultRes, defaultSysRes);
    }
}
