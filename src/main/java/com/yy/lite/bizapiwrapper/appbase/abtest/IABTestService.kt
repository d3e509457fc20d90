/*
 * Declares a service contract that answers several boolean experiment switches with no arguments
 * and takes channel-join data to change a template type.
 */
package com.yy.lite.bizapiwrapper.appbase.abtest

import com.yy.appbase.service.IService
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

/**
 * service to get abtest switch
 */
interface IABTestService : IService{

    /**
     * @param joinChannelData
     */
    fun changeTemplateType(joinChannelData: JoinChannelData)


    fun getListRecommendSwitch() : Boolean

    fun getSimSwitch() : Boolean

    fun getAutoPlaySwitch() : Boolean


    fun getPlayerPerformMetricSwitch(): Boolean

    fun getContinuousPlayDefault(): Boolean

    fun isLiveTaskNewRedBag(): Boolean
}
