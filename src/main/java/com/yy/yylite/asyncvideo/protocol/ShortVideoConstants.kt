/*
 * Groups string keys and command numbers kept as plain Int; only CMD_3110 and CMD_908 are visible
 * outside the object, and all keys and CMD_907 are private.
 */
package com.yy.yylite.asyncvideo.protocol

object ShortVideoConstants {

    private const val KEY_VIDEO_TYPE = "video_type"

    private const val KEY_IMG_URL = "img_url"

    private const val KEY_WATCH_COUNT = "watch_count"

    private const val KEY_TITLE = "title"

    private const val KEY_START_TIME = "start_time"

    private const val KEY_ID = "id"

    private const val KEY_RES_URL = "resurl"

    private const val KEY_DPI = "dpi"

    private const val KEY_OWNER_UID = "owneruid"

    private const val KEY_OWNER_NAME = "ownername"

    private const val KEY_DURATION = "duration"

    /**
     * Same number as VideoCommandIds.cmd3110, but typed as Int rather than Uint32.
     */
    const val CMD_3110 = 3110

    const val CMD_908 = 908

    private const val CMD_907 = 907

}
