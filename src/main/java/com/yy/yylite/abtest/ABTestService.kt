/*
 * Exposes the A/B answers through IABTestService, registered with ARouter under its route path so
 * other modules can find it without depending on this class. Each getter forwards to
 * ABTestSdkWrapper, so the first call here is what triggers the SDK setup, since init does no work
 * of its own.
 */
package com.yy.yylite.abtest

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.lite.bizapiwrapper.appbase.abtest.IABTestService
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

@Route(path = "/app/ABTestService")
class ABTestService : IABTestService {
    override fun init(context: Context?) {

    }
    override fun lazyInit() {
        super.lazyInit()
    }

    override fun getSimSwitch(): Boolean {
        return ABTestSdkWrapper.isSimCardSwitchOn()
    }

    override fun getContinuousPlayDefault(): Boolean {
        return ABTestSdkWrapper.isContinuousPlayDefault()
    }

    override fun getAutoPlaySwitch(): Boolean {
        return ABTestSdkWrapper.isAutoPlaySwitch()
    }

    override fun getListRecommendSwitch(): Boolean {
        return ABTestSdkWrapper.isListRecommendOpen()
    }

    override fun getPlayerPerformMetricSwitch(): Boolean {
        return ABTestSdkWrapper.isPlayerPerformMetricOpen()
    }

    /**
     * Passes the joined channel's data to onJoinChannel of the lazily resolved case, which is
     * fetched from Kinds on first use.
     */
    override fun changeTemplateType(joinChannelData: JoinChannelData) {
        ABTestSdkWrapper.shiTingLiveFullCase.onJoinChannel(joinChannelData)
    }

    override fun isLiveTaskNewRedBag(): Boolean {
        return ABTestSdkWrapper.isLiveTaskNewRedBag()
    }
}
