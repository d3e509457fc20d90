/*
 * Declares the host's sidebar service contract: expose a sidebar API, request sidebar
 * configuration, take a nullable profile panel, toggle the task-entrance red dot and list sidebar
 * items.
 */
package com.yy.yylite.module.profile.panel

import com.yy.appbase.service.ISideBarService
import com.yy.appbase.sidebar.ISideBarApi
import com.yy.appbase.ui.widget.ISideBarItem

/**
 * <p> 侧边栏相关的服务
 */
interface IHostSideBarService : ISideBarService {

    val sideBarApi: ISideBarApi

    /**
     * 请求用户侧边栏配置数据
     */
    fun reqSideBarConfig()

    /**
     * 个人信息面板
     */
    fun setPanel(panel: IProfilePanel?)

    fun hadPanel(): Boolean

    /**
     * 展示侧边栏“我”的UI 小红点
     */
    fun showTaskEntranceRedDot(show: Boolean)

    fun getSideBarItem() : List<ISideBarItem>
}
