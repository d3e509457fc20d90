/*
 * Declares the service contract for reporting video and newer-task progress, each with optional
 * string extras.
 */
package com.yy.appbase.ui.task

import com.yy.appbase.service.IService

interface INewerTaskService : IService {
    fun reportVideoTask(taskId: Int, taskExtInfo: Map<String, String>? = null)
    fun reportNewerTaskDone(taskId: Int, taskExtInfo: Map<String, String>? = null): Boolean
    fun revertIsFailOrTaskNotOpen()
}
