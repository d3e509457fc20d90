/*
 * Defines the view side of the noble list, which a presenter drives, and its page size of 40.
 */
package com.yy.live.module.noble.view

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.live.module.noble.model.audience.AudienceInfo

const val mPageSize=40

interface INobleComponent : IMvpView{
    fun updateList(list: List<AudienceInfo>, isLastPage : Boolean)
    fun onNetWorkError()
    fun onHide()
}
