/*
 * Bundles five read-only strings, each set once through the constructor.
 */
package com.yy.yylite.asyncvideo

class VideoReportParams(
        val videoKind: String,
        val videoId: String,
        val videoPos: String,
        val anchorId: String,
        val videoType: String
)
