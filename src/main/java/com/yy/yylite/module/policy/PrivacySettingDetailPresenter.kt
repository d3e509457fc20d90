/*
 * Maps Android permission constants to the title, body text and analytics code shown in a
 * privacy-settings detail view. Each method depends only on its argument. Unmatched permissions
 * give empty text, except that the title keeps its fixed prefix and question mark.
 */
package com.yy.yylite.module.policy

import android.Manifest

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter

class PrivacySettingDetailPresenter constructor(baseEnv: BaseEnv) : LiteMvpPresenter<IPrivacyDetailSettingView>(baseEnv) {

    /**
     * An unknown permission leaves only the prefix and "?", not an empty string.
     */
    fun parseWhyOpenTitle(permission: String): String =
        "为什么要开启" +
                (when (permission) {
                    Manifest.permission.CAMERA -> "相机权限"
                    Manifest.permission.ACCESS_COARSE_LOCATION -> "地理位置权限"
                    Manifest.permission.RECORD_AUDIO -> "麦克风权限"
                    Manifest.permission.WRITE_CALENDAR -> "日历权限"
                    else -> ""
                }) + "?"

    fun parseWhyOpenContent(permission: String): String =
        when (permission) {
            Manifest.permission.CAMERA -> "若您授权相机权限，该权限将用于修改头像，建议您允许以保证体验的流畅"
            Manifest.permission.ACCESS_COARSE_LOCATION -> "若您授权地理位置权限，该权限将用于发现附近的直播内容，建议您允许以保证体验的流畅"
            Manifest.permission.RECORD_AUDIO -> "若您授权麦克风权限，该权限将用于发布语音评论，建议您允许以保证体验的流畅"
            Manifest.permission.WRITE_CALENDAR -> "若您授权日历权限，该权限将用于您预约的活动提醒，建议您允许以免错过奖励"
            else-> ""
        }

    /**
     * Only three permissions have codes; WRITE_CALENDAR, although handled by the text methods,
     * returns "" here.
     */
    fun parsePermHiidoCode(permission: String): String =
        when (permission) {
            Manifest.permission.CAMERA -> "7"
            Manifest.permission.RECORD_AUDIO-> "4"
            Manifest.permission.ACCESS_COARSE_LOCATION -> "5"
            else-> ""
        }

    /**
     * The argument is ignored here and in parseHowOpenTitle, so every permission gets the same
     * text.
     */
    fun parseHowOpenContent(permission: String): String = "您可以随时通过隐私设置或直接在您的设备上选择开启或关闭，进行权限的授予或收回"

    fun parseHowOpenTitle(permission: String): String = "如何进行权限设置？"

}
