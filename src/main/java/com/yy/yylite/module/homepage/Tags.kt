/*
 * Declares one top-level string constant, TAG_HOME_PLAY_LIST, for shared use.
 */
package com.yy.yylite.module.homepage

const val TAG_HOME_PLAY_LIST = "HomePlayList"
