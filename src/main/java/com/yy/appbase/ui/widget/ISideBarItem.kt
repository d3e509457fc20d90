package com.yy.appbase.ui.widget

/**
 * 功能描述：注入一个侧边栏入口
 */
interface ISideBarItem {

    /**
     * id
     */
    fun getId(): Int

    /**
     * 展示位置
     */
    fun getPosition(): Int

    /**
     * tip
     */
    fun getTip(): String

    /**
     * name
     */
    fun getName(): String

    /**
     * iconId
     */
    fun getIconId(): Int

    /**
     * 点击回调函数
     */
    fun onClicked()

    /**
     * Return true to have the side panel close when this item is clicked.
     */
    fun closePanelWhenClicked(): Boolean

    /**
     * @return icon的url地址
     */
    fun getIconUrl(): String

    /**
     * 是否显示红点
     */
    fun isShowRedDot(): Boolean

    /**
     * 红点数字，0表示无数字
     */
    fun getNumberRedDot(): Int

}
