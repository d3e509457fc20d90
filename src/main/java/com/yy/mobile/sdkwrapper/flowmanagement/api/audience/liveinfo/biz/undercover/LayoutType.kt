package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover

/**
 * Seat layouts of an undercover-game room, as named in a stream's "lianmaiParams" business info;
 * [value] is the text that the params hold for that layout.
 */
enum class LayoutType(val value: String) {
    T_UNKNOWN(""),
    T51("T51"),
    T33("T33")
}
