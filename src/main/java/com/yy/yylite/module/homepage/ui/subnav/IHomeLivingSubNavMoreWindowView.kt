/*
 * View contract the presenter drives: it toggles a loading state and receives a nav info item
 * together with its position.
 */
package com.yy.yylite.module.homepage.ui.subnav

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.LiveNavInfoItem

interface IHomeLivingSubNavMoreWindowView : IMvpView {
    fun showLoading(show: Boolean)

    fun setSubNavInfo(homeLivingSubNavMoreItem:LiveNavInfoItem, homeLivingSubNavMorePos:Int): Any
}
