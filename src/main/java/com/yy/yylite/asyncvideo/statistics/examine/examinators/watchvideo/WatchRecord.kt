/*
 * Holds the step code most recently reported for one video id.
 */
package com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo

data class WatchRecord(val videoId: String, val step: String)
