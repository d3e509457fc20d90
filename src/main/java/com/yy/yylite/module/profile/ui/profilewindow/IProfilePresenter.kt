/*
 * Actions the profile window asks of its presenter: following and unfollowing, login, share and
 * confirm dialogs, navigation to related windows, and the anchor works pager, on top of
 * IBaseProfile's router calls.
 */
package com.yy.yylite.module.profile.ui.profilewindow

import com.yy.yylite.module.profile.ui.profilewindow.works.AnchorWorksPager

interface IProfilePresenter : IBaseProfile {

    fun subscribeUser(subscribe: Boolean)

    /**
     * The one-argument overload targets whichever anchor the presenter currently holds.
     */
    fun subscribeUser(subscribe: Boolean, anchorUid: Long)

    fun showLoginDialog()

    fun showShareDialog()

    fun showUnSubscribeConfirmDialog(anchorUid: Long)

    fun gotoPhotoDisplay(url: String)

    fun updateUid(anchorUid: Long)

    fun toImUserReport(fromUid: Long, reportedUid: Long)

    /**
     * 跳转到订阅页
     */
    fun gotoSubscribeWindow(uid: Long)

    /**
     * 跳转排行
     */
    fun gotoFansWindow(uid: Long)

    fun toEditProfile(uid: Long, isUpLoader: Boolean)

    /**
     * 点击底部入口
     */
    fun onBottomEntranceClicked(uid: Long)

    val childPagers: AnchorWorksPager
}
