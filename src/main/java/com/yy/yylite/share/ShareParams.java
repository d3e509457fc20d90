/*
 * Bundles a share request with its result listener and content-customizing callback as three
 * public, freely assignable fields.
 */
package com.yy.yylite.share;

import com.yy.base.share.BasePlatformActionListener;
import com.yy.base.share.BaseShareContentCustomizeCallback;
import com.yy.base.share.ShareRequest;

public class ShareParams {

    public ShareRequest request;

    public BasePlatformActionListener listener;

    public BaseShareContentCustomizeCallback customizeCallback;
}
