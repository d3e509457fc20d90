package com.yy.base.share;

import android.graphics.Bitmap;

/**
 * What to share and where. Callers fill the public fields. The platform is read from plateform;
 * platform is the same setting under the other spelling that web-started shares write.
 */
public class ShareRequest {
    /** ShareSDK share types. */
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_VIDEO = 6;

    public enum ExtensionType {
        NONE,
        TASK_CENTER
    }

    public enum ShareTab {
        NONE,
        LIVE,
        SHORTVIDEO
    }

    public SharePlatform plateform = SharePlatform.Wechat;
    public SharePlatform platform = SharePlatform.Wechat;

    public String title;
    public String text;
    public String content;
    public String titleUrl;
    public String url;
    public String shareUrl;
    public String linkUrl;
    public String imageUrl;
    public String imagePath;
    public Bitmap imageData;
    public Bitmap thumbBitmap;
    public String musicUrl;
    public String weiboTopic = "";
    public String weiboLink = "";

    public int shareType = SHARE_WEBPAGE;
    public int notificationIcon;
    public int defaultIconRes;

    public boolean showText;
    public boolean silent;
    public boolean fromWeb;
    /** Whether the default toasts (success, failure, missing client) are shown. */
    public boolean withDefaultPlatformActionListener = true;
    public boolean showDefCompleteToast = true;

    public BaseCopyClickListener copyClickListener;
    public ShareCopyItem copyItem;

    public ExtensionType mExtensionType = ExtensionType.NONE;
    public ShareTab shareTab = ShareTab.NONE;

    @Override
    public String toString() {
        return "ShareRequest{plateform=" + plateform + ", title=" + title + ", text=" + text
                + ", url=" + url + ", imageUrl=" + imageUrl + ", shareType=" + shareType + "}";
    }
}
