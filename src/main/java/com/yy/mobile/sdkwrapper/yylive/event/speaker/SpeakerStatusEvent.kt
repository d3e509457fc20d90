package com.yy.mobile.sdkwrapper.yylive.event.speaker

/**
 * A speaker (uid) started or stopped speaking; status is one of the player's mode codes.
 */
class SpeakerStatusEvent(val uid: Long, val status: Int)
