/*
 * Checks an incoming record against the stored last record of every video.
 */
package com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo

interface WatchRule {
    fun apply(watchRecords: Map<String, WatchRecord>, newWatchRecord: WatchRecord)
}
