package com.yy.yylite.module.homepage.social.nearby

/**
 * Position of the IM entrance; 0 is the first slot.
 */
private const val IM_ENTRANCE_POSITION = 0
