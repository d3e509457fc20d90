/*
 * Logs a failed SharedPreferences read at debug level; nothing else happens.
 */
package com.yy.live.module.channel.taskguide

import com.yy.base.logger.KLog

internal object InitCallGetSpErrorCallback : (Throwable?) -> Unit {

      override fun invoke(error: Throwable?) {
            KLog.d("TaskGuideController", InitCallGetSpErrorLog(error))
      }
}
