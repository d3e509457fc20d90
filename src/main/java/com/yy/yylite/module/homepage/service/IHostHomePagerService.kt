/*
 * Extends IHomePagerService with fetching the tab auto-refresh rules and asking whether a tab
 * qualifies.
 */
package com.yy.yylite.module.homepage.service

import com.yy.appbase.service.IHomePagerService

/**
 * desc : 首页推荐页相关业务
 */
interface IHostHomePagerService : IHomePagerService {

    /**
     * 请求tab页自动刷新条件
     */
    fun requestRefreshConfig()

    fun needToAutoRefresh(topBiz: String, subBiz: String): Boolean
}
