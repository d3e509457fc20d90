/*
 * Supplies the fixed log text for a failed sign-in chat tip.
 */
package com.yy.live.module.channel.taskguide

internal object AppendSignInPublicChatExceptionLog : () -> String {

      override fun invoke(): String {
            return "appendSignInPublicChat exception"
      }
}
