/*
 * Builds a ShareItem from an icon resource, title and platform for one share panel entry.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.panel

import com.yy.appbase.ui.widget.ShareItem
import com.yy.base.share.SharePlatform

fun obtain(iconRes: Int, title: String, platform: SharePlatform): ShareItem {
    return ShareItem().apply {
        this.title = title
        this.iconRes = iconRes
        sharePlatform = platform
    }
}
