/*
 * Restores the controller's share, subscribe and sign-in show counters from the given
 * SharedPreferences, then runs taskCallback. Within one day of the stored start time, the saved
 * counts are copied into the controller. After that, they are zeroed in memory and in storage, and
 * the start time restarts now. Logging happens before the callback, so anything the callback
 * starts sees the restored counts.
 */
package com.yy.live.module.channel.taskguide

import android.content.SharedPreferences

import com.yy.base.logger.KLog

internal class GetSpConfigCallback(private val controller: TaskGuideController, private val taskCallback: () -> Unit) : (SharedPreferences) -> Unit {

      override fun invoke(sp: SharedPreferences) {
            var lastShowDate = sp.getLong("TASK_GIUDE_SHOW_TIME_MILLIS", 0)
            // A missing or non-positive time is treated as a first run and stamped with the
            // current time.
            if (lastShowDate <= 0) {
                  lastShowDate = System.currentTimeMillis()
                  sp.edit()
                          .putLong("TASK_GIUDE_SHOW_TIME_MILLIS", lastShowDate)
                          .apply()
            }

            val currentDate = System.currentTimeMillis()
            // Example: a start time saved 25 hours ago gives 90,000,000 ms, which is at least one
            // day, so every counter resets.
            var timedf = currentDate - lastShowDate

            // 超过一天则重置显示次数
            if (timedf < 86400000) {
                  controller.mSubscribeTipCurrentShowTimes = sp.getInt("TASK_GIUDE_SUBSCRIBE_TASK_SHOW_TIMES", 0)
                  controller.mShareTipCurrentShowTimes = sp.getInt("TASK_GIUDE_SHARE_TASK_SHOW_TIMES", 0)
                  controller.mSignInTipCurrentShowtimes = sp.getInt("TASK_GIUDE_SIGN_IN_SHOW_TIMES", 0)
            } else {
                  controller.mSubscribeTipCurrentShowTimes = 0
                  controller.mShareTipCurrentShowTimes = 0
                  controller.mSignInTipCurrentShowtimes = 0

                  sp.edit()
                          .putInt("TASK_GIUDE_SHARE_TASK_SHOW_TIMES", 0)
                          .putInt("TASK_GIUDE_SUBSCRIBE_TASK_SHOW_TIMES", 0)
                          .putInt("TASK_GIUDE_SIGN_IN_SHOW_TIMES", 0)
                          .putLong("TASK_GIUDE_SHOW_TIME_MILLIS", System.currentTimeMillis())
                          .apply()
            }
            KLog.i("TaskGuideController", GetSpConfigLog(controller))

            taskCallback.invoke()
      }
}
