/*
 * Integer status codes for Venus operations, with zero for success and negative values for
 * distinct failures.
 */
package com.yy.appbase.venus

import com.yy.base.utils.DontProguardClass

@DontProguardClass
class VenusCode {

    companion object {
        const val CODE_SUCCESS = 0
        const val CODE_FACE_ID_ERROR = -1
        const val CODE_CAMERA_FRONT_ID_ERROR = -2
        const val CODE_CAMERA_OPEN_ERROR = -3

        const val CODE_HANDLE_FACE_ERROR = -4

        /**
         * Other error sits at -10, apart from the consecutive -1 to -4 range.
         */
        const val CODE_OTHER_ERROR = -10
    }
}
