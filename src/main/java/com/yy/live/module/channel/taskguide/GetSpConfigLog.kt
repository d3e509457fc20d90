/*
 * Builds a log line from the controller's share, subscribe and sign-in show counters, read when
 * invoked rather than when constructed.
 */
package com.yy.live.module.channel.taskguide

internal class GetSpConfigLog(private val controller: TaskGuideController) : () -> String {

      override fun invoke(): String {
            return "getSPConfig" + " --- " + "mSubscribeTipCurrentShowTimes:" + controller.mSubscribeTipCurrentShowTimes + " " +
                    "mShareTipCurrentShowTimes:" + controller.mShareTipCurrentShowTimes + " " +
                    "mSignInTipCurrentShowtimes:" + controller.mSignInTipCurrentShowtimes
      }
}
