/*
 * Declares page jumps the main app makes for sub-components: login, phone binding, search,
 * subscription, user pages, video detail, game search and the report page. Most calls take plain
 * ids or strings; video detail has two overloads, one with defaulted source and list arguments,
 * one with a parameter object.
 */
package com.yy.appbase.service

import com.yy.appbase.service.reportpage.AdditionalCheckBoxItem
import com.yy.yylite.baseapi.data.GotoVideoDetailParam
import com.yy.yylite.baseapi.data.ISmallVideoDetail

/**
 * @Description: 定义子组件和主App组件通信的页面跳转api接口
 * 1. 显示登录弹框
 */
interface IBaseNavigationService : IService {
    //跳转登录页面, isMainEntry: true 主入口登录, false: 子入口登录
    fun gotoLoginWindow(isMainEntry: Boolean = true)

    /**
     * Opens phone binding; IBaseLoginService.getHadBindPhone tells whether a phone was already
     * bound.
     */
    fun gotoBindPhoneWindow()

    //跳转搜索主页
    fun gotoSearch(from: String)

    /**
     * Both this and gotoUserPage take only the target user's uid.
     */
    fun gotoSubscribe(uid: Long)

    fun gotoUserPage(uid: Long)

    //通知播放位置
    fun gotoVideoDetailPage(from: String = "", smallVideos: List<ISmallVideoDetail> = emptyList())
    //播放相似推荐视频
    fun gotoVideoDetailPage(param: GotoVideoDetailParam)

    //跳转视频搜索结果页
    fun gotoSearchLabel(title: String, from: String)

    //跳到游戏搜索
    fun gotoSearchGame(type: Int, word: String)

    /**
     * @param additionalItem 附加的复选框选项
     */
    fun gotoReportPage(uid: Long, reportUid: Long, additionalItem: AdditionalCheckBoxItem)

    /**
     * Shows login as a dialog, while gotoLoginWindow opens a login page.
     */
    fun showLoginDialog()
}
