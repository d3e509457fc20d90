package com.yy.yylite.module.homepage.ui.entrance

/**
 * Tag used when logging from this file.
 */
private const val TAG = "HomePageEntranceRoot"
