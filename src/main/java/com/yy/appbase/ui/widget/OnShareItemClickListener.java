package com.yy.appbase.ui.widget;

import com.yy.base.share.ShareRequest;

/**
 * 分享点击监听
 *
 */
public interface OnShareItemClickListener {

    /**
     * 分享点击事件
     *
     * @param shareRequest
     */
    void onShareItemClick(ShareRequest shareRequest);
}
