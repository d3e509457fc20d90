package com.yy.yylite.asyncvideo.infopanel2.data

/** The info panel's title row: the video's description and how many watched it. */
data class TitleValue(val desc: String, val watchCount: Int)
