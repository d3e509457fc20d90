/*
 * View contract for a picker list that switches between province mode and city mode, and can be
 * told to refresh.
 */
package com.yy.yylite.module.profile.ui.selectgender

import com.yy.framework.core.ui.mvp.IMvpView

interface ISelectProvinceCityMvpView : IMvpView {
    fun isProvince(): Boolean
    fun notifyDataSetChanged()
    fun setProvince(isProvince: Boolean)
}
