/*
 * Watches one analytics event type and keeps the last step of each video, so that rules can check
 * state across videos. handleEvent builds a record from two event properties and runs every rule
 * against the current map. It then logs the step transition and stores the record. Any failure,
 * including a missing property, is reported as an error and is not rethrown.
 */
package com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo

import com.yy.yylite.asyncvideo.statistics.examine.ExamineEventHandler
import com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.WatchStep.toStepName
import com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.rules.ConcurrentPlaybackRule
import com.yy.yylite.commonbase.hiido.HiidoEvent

import tv.athena.klog.api.KLog

class WatchVideoStepsExaminator : ExamineEventHandler {

    companion object {
        const val TAG = "WatchVideoStepsExaminator"
    }

    /**
     * Keyed by video id, each entry holds only the latest record. Nothing here removes an entry.
     */
    private var watchRecords = mutableMapOf<String, WatchRecord>()

    private val mRules: List<ConcurrentPlaybackRule> by lazy { listOf(ConcurrentPlaybackRule()) }

    override fun accepts(event: HiidoEvent): Boolean {
        return event.eventId == "55201" && event.label == "0032"
    }

    override fun handleEvent(event: HiidoEvent) {
        KLog.d(TAG) { "onTarget Event: $event" }
        val eventProperty = event.getEventProperty()
        try {
            // If key1 or key5 is absent, !! throws. The catch turns this into a reported error,
            // and the map stays unchanged.
            val videoId = eventProperty["key1"]!!
            val step = eventProperty["key5"]!!
            val newWatchRecord = WatchRecord(videoId, step)
            // Rules run before the store below, so they see each video's previous state and not
            // the new record.
            for (rule in mRules) {
                rule.apply(watchRecords, newWatchRecord)
            }
            val lastRecord = watchRecords[videoId]
            KLog.i(TAG) { "video id: $videoId, step changed: ${lastRecord?.step?.toStepName()} -> ${newWatchRecord.step.toStepName()}" }
            watchRecords[videoId] = newWatchRecord
        } catch (e: Exception) {
            reportError("watch video report error: $e")
        }

    }
}
