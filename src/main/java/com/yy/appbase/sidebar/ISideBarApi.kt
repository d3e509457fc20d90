/*
 * Declares one callback that refreshes the sidebar's unread message count.
 */
package com.yy.appbase.sidebar

interface ISideBarApi {
    /**
     * 刷新侧边栏的未读消息
     */
    fun refreshSideBarUnRead()
}
