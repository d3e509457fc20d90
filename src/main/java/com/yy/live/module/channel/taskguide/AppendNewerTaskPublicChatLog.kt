/*
 * Supplies the fixed log text for appending the newer-task chat tip.
 */
package com.yy.live.module.channel.taskguide

//inner log
internal object AppendNewerTaskPublicChatLog : () -> String {

      override fun invoke(): String {
            return "appendNewerTaskPublicChat"
      }
}
