/*
 * Builds a fixed list of four permission items: camera, microphone, coarse location and calendar
 * write. Each item carries a Chinese display name and a usage note, and starts with permGranted
 * set to false. The list is created once on first access and handed out through
 * privacyPermissions.
 */
package com.yy.yylite.module.policy

import android.Manifest
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.LiteMvpPresenter

class PrivacySettingPresenter(baseEnv: BaseEnv) : LiteMvpPresenter<IPrivacySettingView>(baseEnv) {

    // 隐私收集权限列表
    private val mPrivacyPermissionList: MutableList<PrivacyItem> by lazy {
        val permList = mutableListOf<PrivacyItem>()
        val privacyCamera = PrivacyItem(Manifest.permission.CAMERA, "相机权限", "用于修改头像", false)
        val privacyMedia = PrivacyItem(Manifest.permission.RECORD_AUDIO, "麦克风权限", "用于语音评论", false)
        val privacyLocation = PrivacyItem(Manifest.permission.ACCESS_COARSE_LOCATION, "地理位置权限", "用于发现附近直播内容", false)
        val privacyCalendar = PrivacyItem(Manifest.permission.WRITE_CALENDAR, "日历权限", "用于活动提醒", false)
        permList.add(privacyCamera)
        permList.add(privacyMedia)
        permList.add(privacyLocation)
        permList.add(privacyCalendar)
        permList
    }

    /**
     * Returns the same list instance each time, so changes to an item's var fields are seen by
     * every later reader.
     */
    val privacyPermissions: List<PrivacyItem>
        get() {
            return mPrivacyPermissionList
        }

    /**
     * 权限项
     * @param permType：权限类型
     * @param permName：权限名称
     * @param permDesc：权限desc
     * @param permGranted：是否被授权
     */
    class PrivacyItem(
        var permType: String = "",
        var permName: String = "",
        var permDesc: String = "",
        var permGranted: Boolean = false
    ) {
        /**
         * Leaves out permType and permDesc, so two items with the same name and state print
         * identically.
         */
        override fun toString(): String {
            return "PrivacyItem{permName=$permName, permGranted=$permGranted}"
        }
    }
}
