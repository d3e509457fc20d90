package com.yy.yylite.module.homepage.ui.entrance

import com.yy.yylite.module.homepage.avpage.ILivingPager

/**
 * Host for entrance models: holds the registered ones and receives main-page changes, living-page
 * changes and visibility toggles.
 */
interface IHomePageEntranceRoot {

    /**
     * 注册入口业务类
     *
     */
    fun registerEntranceModel(model: IHomePageEntranceModel)


    /**
     * 移除入口业务类
     *
     * @param model
     */
    fun unRegisterEntranceModel(model: IHomePageEntranceModel)

    /**
     * 收到外部page更改通知
     *
     * @param pageTag
     */
    fun onMainPagerSelectedChange(pageTag: String)

    /**
     * 直播页面对外的callback
     *
     * @param curPage
     */
    fun onLivingPageSelectedChange(curPage: ILivingPager)

    /**
     * 外部直接调用可见性切换
     *
     * @param visible
     */
    fun setVisible(visible: Boolean)
}
