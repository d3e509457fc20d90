/*
 * Contract for starting a data request and supplying a possibly null view.
 */
package com.yy.lite.bizapiwrapper.appbase.ui.task

import android.view.View

interface ILiveActLevelCallBack{
    fun requestData()
    fun getView(): View?
}
