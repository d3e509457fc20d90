/*
 * Receives reported Hiido events and passes each one to every examinator that accepts it. The work
 * runs as coroutines on a single-thread dispatcher that is created when first needed. Events are
 * handled one at a time, off the caller's thread, and onReportEvent returns without waiting for
 * them.
 */
package com.yy.yylite.asyncvideo.statistics.examine

import com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.WatchVideoStepsExaminator
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.IEventExaminator
import java.util.concurrent.Executors
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import tv.athena.klog.api.KLog

object AsyncVideoEventReporter: IEventExaminator{
    private const val LOG_TAG: String = "AsyncVideoEvent"

    /**
     * Created on first access, so WatchVideoStepsExaminator is built only when the first event is
     * handled.
     */
    private val examinatorsLazy: Lazy<List<WatchVideoStepsExaminator>> = lazy{
        listOf(
            WatchVideoStepsExaminator()
        )
    }
    /**
     * A single worker thread keeps handling serial, so examinators see events in the order they
     * were reported.
     */
    private val dispatcherLazy: Lazy<ExecutorCoroutineDispatcher> = lazy{
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }
    private val examinators: List<WatchVideoStepsExaminator> get() = examinatorsLazy.value
    private val dispatcher: ExecutorCoroutineDispatcher get() = dispatcherLazy.value
    override fun onReportEvent(event: HiidoEvent) {
        // 在单线程调度器上串行处理事件
        GlobalScope.launch(dispatcher){
            KLog.d(LOG_TAG){
                "onReportEvent: $event"
            }
            // 遍历所有审查对象
            examinators.forEach {
                // 由审查对象进行 处理
                if(it.accepts(event)){
                    it.handleEvent(event)
                }
            }
        }
    }
}
