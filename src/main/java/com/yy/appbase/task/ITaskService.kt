/*
 * Declares a task service contract on top of IService. Callers can read the current task, count,
 * state, status, progress and config values, remove or clear tasks by id, start, stop or reset all
 * tasks, and pass string key/value pairs through five separate calls.
 */
package com.yy.appbase.task

import com.yy.appbase.service.IService

public interface ITaskService : IService {

    fun getCurrentTask(): String?

    fun isTaskRunning(): Boolean

    fun getTaskCount(): Int

    fun removeTask(taskId: String)

    fun getTaskState(): Int

    fun saveTaskData(key: String, value: String)

    fun updateTaskData(key: String, value: String)

    fun recordTaskEvent(key: String, value: String)

    fun reportTask(key: String, value: String)

    fun cacheTaskData(key: String, value: String)

    fun isTaskEnabled(): Boolean

    fun resetTasks()

    fun getTaskStatus(): String

    fun getTaskProgress(): Int

    fun getTaskConfig(key: String): String

    fun clearTask(taskId: String)

    fun startTasks()

    fun stopTasks()
}
