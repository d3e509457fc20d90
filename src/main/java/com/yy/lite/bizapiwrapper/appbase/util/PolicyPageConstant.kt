/*
 * String constants for two policy page types and the file URLs of HTML assets bundled with the
 * app.
 */
package com.yy.lite.bizapiwrapper.appbase.util

object PolicyPageConstant {
    const val USER_REGISTRATION_TYPE = "USER_REGISTRATION"
    const val PRIVACY_POLICY_TYPE = "PRIVACY_POLICY"
    const val FILE_USER_REGISTRATION = "file:///android_asset/protocol.html"
    const val FILE_PRIVACY_POLICY = "file:///android_asset/privacyProtocol.html"
}
