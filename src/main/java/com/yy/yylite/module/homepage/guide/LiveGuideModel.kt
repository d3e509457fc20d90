/*
 * Shows the live guide at most once per model instance, and only when the stored day is older than
 * ActiveDaysHelper.today. showGuide() notifies observers through mShowGuideData and then records
 * today in the default shared preferences.
 */
package com.yy.yylite.module.homepage.guide

import androidx.lifecycle.MutableLiveData
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.yylite.module.push.ActiveDaysHelper

class LiveGuideModel(baseEnv: BaseEnv) : YYViewModel(baseEnv) {
    private var hasShow = false

    val mShowGuideData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    fun showGuide() {
        KLog.i("AVPage") { "[LiveGuide] showLiveGuide hasShow=$hasShow" }
        // hasShow is set and today is saved even when nothing is posted, so later calls on this
        // instance do nothing.
        if (!hasShow) {
            val lastDay = SharedPreferencesUtils.getDefaultPrf().getLong("LiveGuideShow", 0)
            val today = ActiveDaysHelper.today

            KLog.i("AVPage") { "[LiveGuide] showLiveGuide today=$today, lastDay=$lastDay" }
            if (today > lastDay) {
                mShowGuideData.postValue(true)
            }
            hasShow = true
            SharedPreferencesUtils.getDefaultPrf().edit()
                    .putLong("LiveGuideShow", today)
                    .apply()
        }
    }

}
