/*
 * Reports a problem when a video enters a playing step while another video's last recorded step is
 * also playing. The rule only reads the map and never changes it. Each conflicting video is
 * reported separately.
 */
package com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.rules

import com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.WatchRecord
import com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.WatchRule
import com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.WatchStep.CODE_RESTART
import com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.WatchStep.CODE_RESUME
import com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.WatchStep.CODE_START
import com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.WatchStep.toStepName
import com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo.reportError

class ConcurrentPlaybackRule : WatchRule {

    override fun apply(watchRecords: Map<String, WatchRecord>, newWatchRecord: WatchRecord) {
        if (isPlaying(newWatchRecord)) {
            for ((videoId, record) in watchRecords) {
                // The incoming video's own id is skipped, so START followed by RESUME on one video
                // is not a conflict. For example, stored A=START and B=STOP with a new C=RESUME
                // give exactly one report, naming A.
                if (videoId != newWatchRecord.videoId && isPlaying(record)) {
                    reportError("More than one video is playing!!!, one is $videoId state: ${record.step.toStepName()}, the latter one is ${newWatchRecord.videoId} state: ${newWatchRecord.step.toStepName()}")
                }
            }
        }
    }

    /**
     * START, RESUME and RESTART count as playing. Every other code does not count.
     */
    private fun isPlaying(record: WatchRecord): Boolean {
        return record.step == CODE_START || record.step == CODE_RESUME || record.step == CODE_RESTART
    }
}
