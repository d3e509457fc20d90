/*
 * Serializable pair of a share title and a description, set through the constructor and held in
 * public fields.
 */
package com.yy.appbase.ui.widget;

import java.io.Serializable;

/**
 * 分享参数配置
 *
 */
public class ShareConfigEntity implements Serializable {
    //分享标题
    public String shareTitle;

    //分享描述
    public String shareDesc;

    public ShareConfigEntity(String shareTitle, String shareDesc) {
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
    }
}
