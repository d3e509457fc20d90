/*
 * Declares what the sidebar profile panel must offer: click hooks for settings, header and
 * customer service, a close callback, and refreshes for user info, items and the red dot.
 */
package com.yy.yylite.module.profile.panel

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.yy.appbase.ui.widget.ISideBarItem
import com.yy.appbase.user.UserInfo

/**
 * <p> 侧边栏面板的接口，需要对内提供的能力
 */
interface IProfilePanel {

    fun setSettingClickedListener(onClickListener: View.OnClickListener)

    fun setHeadItemClickedListener(onClickListener: View.OnClickListener)

    /**
     * The callback takes a Unit argument, so an implementer passes Unit when invoking it.
     */
    fun setClosePanelCallback(callback: (Unit)->Unit)

    fun setCustomServiceClickedListener(onClickListener: View.OnClickListener)
    /**
     * 更新侧边栏用户信息
     */
    fun updateUserLogo(info: UserInfo)

    /**
     * 更新侧边栏部分条目
     */
    fun updateItems(items: List<ISideBarItem>)

    /** 用于获取[LifecycleOwner]的生命周期 */
    fun getLifeCycleOwner(): LifecycleOwner?

    /** 调用此方法刷新小红点显示，返回值表达是否显示小红点 */
    fun refreshRedDot():Boolean
}
