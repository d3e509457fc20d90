package com.yy.framework.core

/**
 * Framework notification ids under the names the video pages use; each is the same id as in
 * [EventIds2].
 */
object NotificationDefine {

    /** The app went to the foreground or background; the payload is the new foreground flag. */
    @JvmField
    val FOREGROUND_CHANGE: Int = EventIds2.idSixth

    /** The Activity's configuration (orientation) changed. */
    @JvmField
    val ORIENTATION_CHANGE: Int = EventIds2.idFourth
}
