/*
 * Callback that supplies the current ShortVideoInfo and root View; either one may be null.
 */
package com.yy.yylite.module.shortvideo

import android.view.View
import com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata.ShortVideoInfo

interface IShortVideoStatisticsCallBack {
    fun getInfo(): ShortVideoInfo?

    fun getRootView(): View?
}
