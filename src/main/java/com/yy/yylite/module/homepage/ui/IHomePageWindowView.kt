/*
 * Calls the home window's presenter makes on its view to build it, pick a tab, sub-page or module,
 * and show dialogs.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.framework.core.ui.mvp.IMvpView

interface IHomePageWindowView : IMvpView {

    /**
     * 跳到视频直播tab时创作者信息登录之后的提示视频biz
     * @param biz 视频biz
     */
    fun goToHomeVideoTabWithBiz(biz: String)

    /**
     * 显示邀请好友的红包弹框
     * @param redPocketNum 红包数量
     */
    fun showInviteRedPocketDialog(redPocketNum: Int)

    /**
     * 选中猜你喜欢模块。
     */
    fun scrollToGuessYouLike()

    /**
     * The presenter calls this from onViewCreated before showViews.
     */
    fun onInitOtherView()

    /**
     * 设置选中直播页面
     * */
    fun setSelectLivingPage(tab: String, navBiz: String?)

    /**
     * 显示view
     */
    fun showViews()

    /**
     * The tab may be null when it comes from a go-to-home message.
     */
    fun setSelectTab(tab: String?)

    fun goToHomeTaskTab(url:String)
}
