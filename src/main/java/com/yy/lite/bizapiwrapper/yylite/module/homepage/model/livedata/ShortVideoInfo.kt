package com.yy.lite.bizapiwrapper.yylite.module.homepage.model.livedata

const val ITEM_LIVING = 1

/**
 * File-private, so it cannot clash with other top-level TAG constants.
 */
private const val TAG = "ShortVideoInfo"
