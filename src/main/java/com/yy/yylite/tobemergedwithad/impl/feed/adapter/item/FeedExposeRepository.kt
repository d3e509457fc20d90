/*
 * Reports a feed ad exposure with a GET request to UriProvider.AD_FEED_EXPOSE. exposeAd unpacks
 * the fields of FeedAdData and delegates to exposeAdDetails. exposeAdDetails adds the ad fields to
 * the common params and hands the result to ExposeCallback.
 */
package com.yy.yylite.tobemergedwithad.impl.feed.adapter.item

import com.yy.base.logger.KLog
import com.yy.base.okhttp.OkHttpUtils
import com.yy.base.okhttp.builder.GetBuilder
import com.yy.lite.bizapiwrapper.appbase.envsetting.uriprovider.UriProvider
import com.yy.lite.bizapiwrapper.appbase.util.CommonParamUtil
import com.yy.middleware.ad.kinds.feed.FeedAdData
import com.yy.yylite.tobemergedwithad.impl.feed.FeedConstants.FEED_TAG

/**
 * <p>广告信息流曝光</p>
 */
object FeedExposeRepository {

    fun exposeAd(type: Int, data: FeedAdData) {
        KLog.i(FEED_TAG) { "FeedExposeRepository::: exposeAd: data=$data" }
        exposeAdDetails(type, data.adId, data.adType, data.adSubType, data.category)
    }

    fun exposeAdDetails(type: Int, adId: String, adType: Int, adSubType: Int, category: Int) {
        KLog.i(FEED_TAG) { "FeedExposeRepository::: exposeAd: type=$type,adId=$adId,adType=$adType,adSubType=$adSubType,adCategory=$category" }

        // The ad fields below are written after the common params, so they replace any common
        // entry with the same key.
        val params = CommonParamUtil.fillCommonParam()
        // Numbers are sent as decimal strings, for example type 201 becomes "201".
        params["typeId"] = type.toString()
        params["adId"] = adId
        params["adType"] = adType.toString()
        params["adSubType"] = adSubType.toString()
        params["category"] = category.toString()
        // This appId is a fixed value and does not come from AdAppIdConfig.
        params["appId"] = "yylite"
        (OkHttpUtils.getDefault().get().url(UriProvider.AD_FEED_EXPOSE) as GetBuilder)
            .params(params).build()
            .execute(ExposeCallback())
    }
}
