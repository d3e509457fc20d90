/*
 * Reports newer-user tasks over the YY protocol and records, per user and task, that a task
 * finished. lazyInit subscribes a callback to NewerActivityTaskResp broadcasts. For result -1 or 0
 * the callback sets or clears the shared mIsFailOrTaskNotOpen flag. For result 1 with a logged-in
 * user, it writes a flag to default shared preferences. reportNewerTaskDone reads both the stored
 * flag and mIsFailOrTaskNotOpen before it sends. reportVideoTask sends whenever the user is logged
 * in. revertIsFailOrTaskNotOpen resets the failure state.
 */
package com.yy.yylite.module.newertask

import android.content.Context
import android.content.SharedPreferences
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.IYYProtocolCallBack
import com.yy.appbase.ui.task.INewerTaskService
import com.yy.base.logger.KLog
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.lite.bizapiwrapper.appbase.core.DefaultController
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.task.protocol.TaskProtocol
import com.yy.yyprotocol.base.EntError
import com.yy.yyprotocol.base.protos.IEntProtocol
import com.yy.yyprotocol.base.v2.EntContextV2

/**
 * Middle part of each preference key, which is built as uid + NEWER_TASK + taskId; for example,
 * uid 123 and task 5 give "123NEWER_TASK5".
 */
private const val NEWER_TASK = "NEWER_TASK"

@Route(path = "/app/NewerTaskController")
class NewerTaskController : DefaultController(), INewerTaskService {

    internal val TAG = "NewerTaskController"
    /**
     * While true, reportNewerTaskDone sends nothing except task 31; only a result 0 response or
     * revertIsFailOrTaskNotOpen clears it.
     */
    internal var mIsFailOrTaskNotOpen: Boolean = false

    /**
     * Built on first use in lazyInit, so the registered callback is one object held by this
     * controller.
     */
    private val yyProtocolCallBack by lazy {
        object : IYYProtocolCallBack {
            override fun onReceive(entProtocol: IEntProtocol?) {
                if (entProtocol is TaskProtocol.NewerActivityTaskResp) {
                    KLog.i(TAG) { "NewerActivityResp: $entProtocol" }
                    val resp = entProtocol as TaskProtocol.NewerActivityTaskResp
                    // Responses for task 60 or 31 stop here and change neither the failure flag
                    // nor any stored flag.
                    if (resp.taskId == 60 || resp.taskId == 31) {
                        return
                    }
                    // Any result other than -1, 0 or 1 changes nothing.
                    when (resp.result) {
                        -1 -> mIsFailOrTaskNotOpen = true
                        0 -> mIsFailOrTaskNotOpen = false
                        1 -> {
                            // The finish is stored only for a logged-in user, because the key is
                            // built from the current uid.
                            if (LoginUtil.isLogined()) {
                                KLog.i(TAG) { "NewerActivityResp:RESULT_FINISH uid:${LoginUtil.getUid()} taskId:${resp.taskId}" }
                                setHasReportNewerTask(resp.taskId)
                            }
                        }
                    }
                }
            }

            override fun onReceiveWithContext(entProtocol: IEntProtocol?, contextV2: EntContextV2?) {

            }

            override fun onError(entProtocol: IEntProtocol?, error: EntError?) {
                KLog.e(TAG, error) { "receive protocol error" }
            }
        }
    }


    /**
     * Returns true once a request is handed off. For example, a logged-in user with no stored flag
     * and no failure state gets a send and true. Task 31 sends even when logged out or already
     * reported. Sending does not set the stored flag, since only a result 1 response does, so
     * repeated calls before that response send again.
     */
    override fun reportNewerTaskDone(
        taskId: Int,
        taskExtInfo: Map<String, String>?
    ): Boolean {
        val hasReport = getHasReportNewerTask(taskId)
        val isLogined = LoginUtil.isLogined()
        KLog.i(TAG) { "going to report newer task, isLogined: $isLogined" +
            ",  hasReport: $hasReport" }
        if ((LoginUtil.isLogined() && !hasReport && !mIsFailOrTaskNotOpen) || taskId == 31) {
            val req = TaskProtocol.NewerActivityTaskReq()
            req.taskId = taskId
            taskExtInfo?.let {
                req.extendInfo = it
            }
            // If the protocol service or its core is null, nothing goes out but the method still
            // returns true.
            RouterServiceManager.getYYProtocolService()?.yyProtocolCore?.send(req)
            KLog.i(TAG) { "do report task: $taskId" }
            return true
        }
        return false
    }

    override fun revertIsFailOrTaskNotOpen() {
        mIsFailOrTaskNotOpen = false
    }

    override fun reportVideoTask(taskId: Int, taskExtInfo: Map<String, String>?) {
        KLog.i(TAG) { "[reportVideoTask] going to report newer task see video task, taskId: $taskId" +
            ", taskExtInfo: $taskExtInfo" }
        if (LoginUtil.isLogined()) {
            val req = TaskProtocol.NewerActivityTaskReq()
            req.taskId = taskId
            taskExtInfo?.let {
                req.extendInfo = it
            }
            RouterServiceManager.getYYProtocolService()?.yyProtocolCore?.send(req)
        }
        // This log runs whether or not a request was sent.
        KLog.i(TAG) { "[reportVideoTask] do report task: $taskId" }
    }

    override fun init(context: Context?) {

    }

    internal fun setHasReportNewerTask(taskId: Int) {
        savePreference {
            val uid = LoginUtil.getUid().toString()
            KLog.i(TAG) { "set has report newer task: uid=$uid $taskId" }
            it.putBoolean(uid + NEWER_TASK + taskId, true)
        }
    }

    private fun getHasReportNewerTask(taskId: Int): Boolean {
        val hasReport = SharedPreferencesUtils.getDefaultPrf().getBoolean(LoginUtil.getUid().toString() + NEWER_TASK + taskId, false)
        KLog.i(TAG) { "get has reported newer task: $taskId, result: $hasReport" }
        return hasReport
    }

    /**
     * The editor is applied once after the lambda runs; SharedPreferences.apply commits
     * asynchronously.
     */
    private inline fun savePreference(performEdit: (SharedPreferences.Editor) -> Unit) {
        val editor = getMPreferences().edit()
        performEdit(editor)
        editor.apply()
    }

    private fun getMPreferences(): SharedPreferences {
        return SharedPreferencesUtils.getDefaultPrf()
    }


    override fun lazyInit() {
        // Runs the INewerTaskService implementation of lazyInit, then subscribes the callback so
        // responses start updating state.
        super<INewerTaskService>.lazyInit()
        RouterServiceManager.getYYProtocolService()?.registerBroadcast(TaskProtocol.NewerActivityTaskResp::class.java, yyProtocolCallBack)
    }

}
