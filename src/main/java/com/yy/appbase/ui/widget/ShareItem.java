/*
 * Serializable description of one share option: an icon resource, label text, a target platform
 * and its own click callback.
 */
package com.yy.appbase.ui.widget;

import com.yy.base.share.SharePlatform;

import java.io.Serializable;

public class ShareItem implements Serializable {

    /**
     * item图片
     */
    public int iconRes;

    /**
     * 文案描述
     */
    public String title;

    /**
     * 分享平台
     */
    public SharePlatform sharePlatform;

    /**
     * 自定义点击事件
     */
    public OnShareItemClickListener onShareItemClickListener;
}
