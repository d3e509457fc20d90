package com.yy.yylite.module.homepage.autorefresh

/**
 * 因登录状态变化导致用户的可查看权限发生改变，界面需要刷新时
 * 需要实现此接口
 */
interface IAutoRefreshWhenAuthChanged {
    /**
     * 显示Loading动画
     */
    fun showLoading()

    /**
     * 清空直播数据
     */
    fun clearLivingData()

    /**
     * 当前是否处于被选中状态
     */
    fun isCurSelected(): Boolean

}
