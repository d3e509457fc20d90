package com.yy.appbase.ui.task

/**
 * One live-room activity (newer, watch, advertise, ...), kept under its key in LiveActRepository.
 */
data class LiveAct(val actKey: String, var data: Any? = null)
