/*
 * String codes for each permission kind, stored in mHiidoPermissionCode; no code "8" is defined.
 */
package com.yy.base.permission

object PermissionHiidoCode {
    const val DEVICE = "1"
    const val STORAGE = "2"
    const val DOWNLOAD = "3"
    const val RECORD = "4"
    const val LOCATION = "5"
    const val GAME = "6"
    const val CAMERA = "7"
    const val CALENDAR =  "9"
}
