/*
 * Logs a watch-video check failure at error level under a fixed tag, then shows the same message
 * as a short toast.
 */
package com.yy.yylite.asyncvideo.statistics.examine.examinators.watchvideo

import android.widget.Toast
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.ToastUtils

fun reportError(errorMessage: String) {
    KLog.e("AsyncVideoEvent") { "error occurs: $errorMessage" }
    ToastUtils.showToast(RuntimeContext.sApplicationContext, errorMessage, Toast.LENGTH_SHORT)
}
