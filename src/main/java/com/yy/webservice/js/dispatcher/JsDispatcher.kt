/*
 * Holds file-private string constants: a log tag and several event and method names, none of which
 * are read inside this file.
 */
package com.yy.webservice.js.dispatcher

/**
 * Being private to this file, this TAG does not clash with the TAG constants declared in other
 * files.
 */
private const val TAG = "WebDispatcher"
private const val LIVE_WINDOW_STATE = "LiveWindowState"
private const val ON_H5_UPDATE_INTERACTION = "onH5UpdateInteraction" // 向H5更新互动状态
private const val TASK_TAB_SELECTED_EVENT = "TaskTabSelected"
private const val BRIDGE_FOLLOW_EVENT = "FollowEvent"
private const val BRIDGE_LOGIN_EVENT = "LoginEvent"
private const val BRIDGE_LOGOUT_EVENT = "LogoutEvent"
private const val BRIDGE_UNFOLLOW_EVENT = "UnFollowEvent"
private const val ON_TRANSMIT_SERVER_EXTEND_TO_H5 = "onTransmitServerExtendToH5"
