/*
 * Callbacks the profile window gets from its presenter, mostly one per profile, user or subscribe
 * result and carrying the uid that result refers to, plus state the presenter reads back.
 */
package com.yy.yylite.module.profile.ui.profilewindow

import com.yy.appbase.CoreError
import com.yy.appbase.profile.ProfileUserInfo
import com.yy.appbase.profile.event.AnchorTag
import com.yy.appbase.user.UserInfo
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.mvp.IMvpView

interface IProfileView : IMvpView {
    fun updateUserInfo(info: ProfileUserInfo)
    fun updateUserInfo(tpl:String, sid: Long, ssid: Long)
    fun updateDetailUserInfo(userId: Long, info: UserInfo?, error: CoreError?)
    fun onQueryFansNum(result: Int, anchorUid: Long, count: Int)
    fun onSubscribeResult(anchorUid: Long, success: Boolean, msg: String)
    fun onUnSubscribeResult(anchorUid: Long, success: Boolean)
    fun onQuerySubscribeNumResult(uid: Long, count: Long)
    fun onQueryAttentionFriendNumResult(uid: Long, count: Long)
    /**
     * friendList may be null, so implementations must cope with a missing follow map.
     */
    fun onQueryBookAnchorBatchResult(anchorUid: Long, friendList: Map<Long, Boolean>?)
    fun updateAnchorTag(result: Int, anchorTag:AnchorTag)
    fun onGetVideoTotalCount(totalCount:String)
    var anchorUid: Long
    val isSkip: Boolean
    /**
     * ProfilePresenter shows the unfollow confirm dialog through this; while it is null no dialog
     * appears and no unfollow is sent.
     */
    var mDialogLinkManager: DialogLinkManager?  // 管理弹框
}
