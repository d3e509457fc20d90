/*
 * Holds the shared log tag for behaviour reporting messages.
 */
package com.yy.yylite.asyncvideo.report

object ReportLogTags {
    /**
     * 日志使用的tag
     */
    const val TAG = "BehaviourReport"
}
