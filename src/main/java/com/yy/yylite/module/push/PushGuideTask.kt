package com.yy.yylite.module.push

const val TAG = "PushGuide"

// 推送引导任务状态
const val HAS_PERMISSION = -2
/**
 * The services compare these values with > and >=, so their order matters.
 */
const val TERMINATED = -1
const val INITIALIZE = 0
const val CONFIG = 1
const val RUNNING = 2
const val STOP = 3
const val WAITING = 4
const val CANCEL_WAIT = 5
