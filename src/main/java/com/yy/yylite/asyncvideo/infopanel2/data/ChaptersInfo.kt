package com.yy.yylite.asyncvideo.infopanel2.data

/** The info panel's chapters row of the video [pid]. */
data class ChaptersInfo(val pid: String)
