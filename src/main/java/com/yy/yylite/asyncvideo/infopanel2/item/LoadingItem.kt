package com.yy.yylite.asyncvideo.infopanel2.item

/** The info panel's loading row, shown while the recommended videos load. */
class LoadingItem
