/*
 * Calls the home window's view makes on its presenter: detailed user info, the side bar being
 * shown, and opening the task center invite page.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

interface IHomePageWindowPresenter : IMvpWindowPresenter<IHomePageWindowView> {
    fun requestDetailUserInfo(userId: Long)
    fun onSideBarShow()

    /**
     * 任务中心，参加邀请好友活动
     */
    fun jumpTaskCenterInvitePage()

}
