package com.yy.yylite.asyncvideo.infopanel2.item

/** A section header row of the info panel. */
data class HeaderItem(val title: String)
