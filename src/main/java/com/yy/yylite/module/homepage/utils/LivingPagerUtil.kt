/*
 * Derives a page ID by joining a nav biz with a sub-nav biz, or with idx when there is none.
 */
package com.yy.yylite.module.homepage.utils

import android.text.TextUtils
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem

object LivingPagerUtil {

    fun createPageId(navBiz: String?, subBiz: String?): String {
        // A null or empty subBiz gives a suffix of idx: live with null gives liveidx, and live
        // with game gives livegame.
        return if (TextUtils.isEmpty(subBiz)) {
            "${navBiz}idx"
        } else {
            "${navBiz}${subBiz}"
        }
    }

    fun createPageId(navInfo: LiveNavInfoItem?): String {
        return navInfo?.run {
            // Only the first sub-nav's biz is used; with no sub-navs, the empty string leads to
            // the idx suffix, and a null navInfo gives plain idx.
            val subBiz = if (navs.size > 0) {
                navs[0].biz
            } else {
                ""
            }
            createPageId(biz, subBiz)
        } ?: "idx"
    }
}
