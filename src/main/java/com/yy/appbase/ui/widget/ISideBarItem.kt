/*
 * Describes a side bar entry injected from outside: its id, position, tip, name, icon by resource
 * or url, red dot state and click behaviour.
 */
package com.yy.appbase.ui.widget

/**
 * 功能描述：注入一个侧边栏入口
 */
interface ISideBarItem {

    /**
     * id
     */
    val id: Int

    /**
     * 展示位置
     */
    val position: Int

    /**
     * tip
     */
    val tip: String

    /**
     * name
     */
    val name: String

    /**
     * iconId
     */
    val iconId: Int

    /**
     * 点击回调函数
     */
    fun onClicked()

    /**
     * Tells whether the side bar panel should close after this item's click is handled.
     */
    fun closePanelWhenClicked(): Boolean

    /**
     * @return icon的url地址
     */
    val iconUrl: String

    /**
     * 是否显示红点
     */
    val isShowRedDot: Boolean

    /**
     * 红点数字，0表示无数字
     */
    val numberRedDot: Int

}
