/*
 * Logs the outcome of a feed ad exposure request. The result is only logged; nothing is retried or
 * returned.
 */
package com.yy.yylite.tobemergedwithad.impl.feed.adapter.item

import com.yy.base.logger.KLog
import com.yy.base.okhttp.callback.StringCallback
import com.yy.yylite.tobemergedwithad.impl.feed.FeedConstants.FEED_TAG

import okhttp3.Call

/**
 * <p>广告曝光请求回调</p>
 */
class ExposeCallback : StringCallback() {
    /**
     * Only a fixed text is written; the exception and call are not included.
     */
    override fun onError(call: Call?, e: Exception?, id: Int) {
        KLog.e(FEED_TAG) { "FeedExposeRepository::: exposeAd Ad error --" }
    }

    override fun onResponse(response: String?, id: Int) {
        KLog.i(FEED_TAG) { "FeedExposeRepository::: exposeAd Ad success -- code=$id , message=$response" }
    }
}
