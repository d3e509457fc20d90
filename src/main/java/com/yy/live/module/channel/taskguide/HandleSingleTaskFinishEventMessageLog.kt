/*
 * Builds a log line from a task-finish notice's message and skip link, plus the given task type,
 * which may be null.
 */
package com.yy.live.module.channel.taskguide

import com.yy.live.module.channel.taskguide.protocol.TaskGuideProtocol

internal class HandleSingleTaskFinishEventMessageLog(private val event: TaskGuideProtocol.NotifyTaskFinishResp, private val taskType: String?) : () -> String {

      override fun invoke(): String {
            return "handleSingleTaskFinishEvent" + "  " + "message:" + event.msg + " skiplink:" + event.skipLink + " " + " taskType:" + taskType
      }
}
