package com.yy.appbase.util

import android.widget.Toast
import com.yy.base.env.RuntimeContext
import com.yy.base.utils.ToastCompat
import com.yy.base.utils.network.NetworkUtils

/**
 * Whether a share can start now: it needs the network; without it the user is told so.
 */
object ShareCheck {

    fun canShare(): Boolean {
        val context = RuntimeContext.sApplicationContext
        if (NetworkUtils.isNetworkAvailable(context)) {
            return true
        }
        ToastCompat.makeText(context, "网络不可用，请检查网络后再分享", Toast.LENGTH_SHORT).show()
        return false
    }
}
