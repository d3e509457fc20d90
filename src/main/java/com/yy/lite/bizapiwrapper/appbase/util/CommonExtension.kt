/*
 * Extension helpers that inflate a layout for a ViewGroup and pick a display name or avatar URL
 * from a UserInfo by a fixed priority.
 */
package com.yy.lite.bizapiwrapper.appbase.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.user.UserInfo

/**
 * Passing this as root with attachToRoot false gives the view this parent's layout params but
 * leaves adding it to the caller.
 */
fun ViewGroup.inflate(layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}

/**
 * 依次取第一个非空的 reserve1~reserve4、昵称，都为空时返回空串
 */
fun UserInfo.getNameReserveFirst(): String {
    return arrayOf(reserve1 ?: "", reserve2 ?: "", reserve3 ?: "", reserve4 ?: "", nickName ?: "").filter { it.isNotEmpty() }.run { if (isNotEmpty()) get(0) else "" }
}


/**
 * 按尺寸从小到大取第一个非空的头像地址，都为空时返回空串
 */
fun UserInfo.getIconUrlSmallest(): String {
    return arrayOf(iconUrl_100_100 ?: "", iconUrl_144_144 ?: "", iconUrl_640_640 ?: "").filter { it.isNotEmpty() }.run { if (isNotEmpty()) get(0) else "" }
}
