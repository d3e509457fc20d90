/*
 * Registers entrance items and content injections into the nearby area, the user info card, the
 * anchor tab and the profile page. Items and injections use separate interface types, and each
 * target has its own register method.
 */
package com.yy.appbase.service

import com.yy.appbase.ui.widget.IContentInjection
import com.yy.appbase.ui.widget.IEntranceItem
import com.yy.appbase.ui.widget.INearByEntranceItem

/**
 * 配置化的入口
 */
interface IEntranceService : IService {
    fun registerOrUpdateNearByEntrance(item: INearByEntranceItem)
    fun registerUserInfoCardEntrance(item: IEntranceItem)
    fun registerUserInfoCardInjection(injection: IContentInjection)
    fun registerAnchorTabEntrance(item: IEntranceItem)
    fun registerProfilePageEntrance(item: IEntranceItem)
    fun registerAnchorTabInfoInjection(injection: IContentInjection)
}
