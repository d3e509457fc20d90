/*
 * Base for homepage other-pages preload cases: subclasses supply the key and preload answer, and
 * reportPageDuration sends each timing as a Hiido event tagged with that key.
 */
package com.yy.yylite.abtest.usecase

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class OtherPagesPreloadBase : IHomepageOtherPagesPreloadCase {

    companion object {
        const val LOG_TAG = "OtherPagesPreloadTest"
    }

    abstract override fun getKey() : String

    abstract override fun isPreload(): Boolean

    /**
     * 单次Case预加载页面数据的耗时, 单位ms
     */
    override fun reportPageDuration(pageId: String, durationInMilli:Long, type: Int) {
        // Runs on GlobalScope, so the caller returns at once and no lifecycle cancels the report.
        GlobalScope.launch {
            var event = HiidoEvent.obtain()
                .eventId("193402")
                .label("0001")
                .put("key1", getKey())
                .put("key2", pageId)
                .put("key3", durationInMilli.toString())
                .put("key4", type.toString())
            HiidoStatis.reportEvent(event)
        }
    }

}
