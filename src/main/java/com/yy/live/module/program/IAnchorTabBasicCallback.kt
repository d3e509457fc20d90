/*
 * Lists the UI-side operations an anchor tab supplies: cached user and profile lookups, requests
 * for details, profiles, fans counts and follow state, subscribe and unsubscribe actions, dialogs,
 * user-page navigation, medal lookup and unbinding.
 */
package com.yy.live.module.program

import com.yy.appbase.profile.ProfileUserInfo
import com.yy.appbase.user.UserInfo
import com.yy.framework.core.ui.dialog.BaseDialog

interface IAnchorTabBasicCallback {

    /**
     * 切换到非空频道
     */
    fun reloadAnchor()
    /**
     * 请求主播信息
     */
    fun requestDetailUserInfo(uid: Long, refreshOnly: Boolean)

    /**
     * Returns null when no user info is cached for the uid.
     */
    fun getCacheUserInfoByUid(uid: Long): UserInfo?


    fun queryBookAnchorBatchReqNoCache(uidSet: List<Long>)

    fun gotoUserPage(uid: Long, isAnchor: Boolean)
    /**
     * 取消订阅
     */
    fun unSubscribe(uid: Long)

    /**
     * 订阅
     */
    fun subscribe(uid: Long)

    fun queryFansNum(anchorId: Long)

    fun getCachedProfileInfo(uid: Long): ProfileUserInfo?

    fun requestProfile(uid: Long)

    /**
     * 订阅事件的反馈 一个一个反馈
     */
    fun subscribeSuccessFeedBack(reqUid: Long)

    /**
     * 增加订阅弹框
     */
    fun showDialog(dialog: BaseDialog?)

    /**
     * 关注主持
     */
    fun subscribeAnchor(uid: Long): Boolean

    /**
     * 取消关注主持
     */
    fun unSubscribeAnchor(uid: Long): Boolean

    /**
     * 展示登录弹框
     */
    fun showLoginDialog()

    /**
     * 获取正在麦位上主播对应的真爱勋章图片
     */
    fun getCurrentAnchorTrueLoveMedalUrl(): String

    /**
     * 解绑
     */
    fun clear()
}
