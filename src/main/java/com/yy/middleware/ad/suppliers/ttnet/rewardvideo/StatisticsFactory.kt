/*
 * Builds an AdStatisReport from the stage, page id, ad position and ad id, plus three fixed
 * values.
 */
package com.yy.middleware.ad.suppliers.ttnet.rewardvideo

import com.yy.middleware.ad.statistics.AdStatisReport

object StatisticsFactory{
    @JvmStatic
    fun createStatistics(stage:Int,pageId:String,adPos:Int,adId:String):AdStatisReport{
        return AdStatisReport(stage,2,4,0,pageId, adPos, adId)
    }
}
