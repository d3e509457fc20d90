/*
 * Extends IEntranceService with getters for content injections and entry items on user info cards,
 * the profile page, anchor ranking and nearby people. Every getter is nullable, so callers must
 * handle a missing entry or injection.
 */
package com.yy.lite.bizapiwrapper.appbase.entrance

import com.yy.appbase.service.IEntranceService
import com.yy.appbase.ui.widget.IContentInjection
import com.yy.appbase.ui.widget.IEntranceItem
import com.yy.appbase.ui.widget.INearByEntranceItem

interface IHostEntranceService : IEntranceService {

    /*
     * 用户信息卡片左下角的内容注入
     * */
    fun getUserInfoCardInjection(): IContentInjection?

    /*
     * 用户信息卡片左上角的入口
     * */
    fun getUserInfoCardEntrance(): IEntranceItem?

    /*
    * 直播间 "我的" 页面的入口
    * */
    fun getProfilePageEntrance(): IEntranceItem?

    /*
     * "榜单" 的场控模块的信息注入
     * */
    fun getAnchorTabInfoInjection(): IContentInjection?

    /*
    * 主播榜单页面位于 Title 附近的入口
    * */
    fun getAnchorTabEntrance(): IEntranceItem?

    /*
    * 附近的人的入口
    * */
    fun getNearByEntrance(): INearByEntranceItem?
}
