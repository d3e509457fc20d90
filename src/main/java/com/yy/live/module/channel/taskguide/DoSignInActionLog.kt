/*
 * Builds the sign-in step log text, with SignInStatusModel.signStatus read at the moment it is
 * invoked.
 */
package com.yy.live.module.channel.taskguide

import com.yy.live.module.channel.taskguide.model.SignInStatusModel

internal object DoSignInActionLog : () -> String {

      override fun invoke(): String {
            return "doSignInAction" + " signStatus:" + SignInStatusModel.signStatus
      }
}
