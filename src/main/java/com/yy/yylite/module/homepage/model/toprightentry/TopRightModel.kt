/*
 * Holds the mutable state of one top-right icon: its picture, visibility, link and type. Sign-in
 * ranks above activity, and a new instance starts as a shown activity entry.
 */
package com.yy.yylite.module.homepage.model.toprightentry

import androidx.annotation.DrawableRes
import com.yy.yylite.R

class TopRightModel {
    /**
     * 展示图标资源id或url
     */
    var pic : Any? = null
    var isShow: Boolean = true

    /**
     * 点击图标可能携带的链接
     */
    var uri: String? = null

    /**
     * 礼包，活动，签到图标等
     * 签到>活动>礼包
     */
    var type: Int = TYPE_ACTIVITY_ENTRY

    override fun toString(): String {
        return "TopRightModel(pic=$pic, isShow=$isShow, uri=$uri, type=$type)"
    }

    companion object {
        /**
         * 签到>活动>礼包
         */
        val TYPE_SIGN_IN = 1
        val TYPE_ACTIVITY_ENTRY = 2
        /**
         * Drawable ids for the signed-in and not-signed-in icons, for use as pic.
         */
        @DrawableRes
        val RES_SIGN_IN = R.drawable.icon_topright_sign_in
        @DrawableRes
        val RES_SIGN_NOT_IN = R.drawable.icon_topright_sign_not_in
    }
}
