/*
 * View contract of the more-living window: it receives the title info, and the nav and sub-nav
 * items for a module type, any of which may be null.
 */
package com.yy.yylite.module.homepage.ui

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.CommonTitleInfo
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem

interface IHomeMoreLivingWindowView :IMvpView{
    fun setTitleInfo(titleInfo: CommonTitleInfo?)
    fun setNavInfo(moduleType:Int ,navInfo: LiveNavInfoItem?, subNavInfo: LiveNavInfoItem?)
}
