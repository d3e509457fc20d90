/*
 * Runs a callback once auto login has finished, or after a timeout, whichever comes first. The
 * constructor registers a login observer, so onDestroy must be called to unregister it. If no auto
 * login is needed, the callback runs at once. Otherwise the callback is stored, and a
 * UI-dispatcher coroutine waits timeOutMill milliseconds. The login callback and the timeout both
 * clear the stored runnable, so only the first one to fire runs it.
 */
package com.yy.yylite.module.utils

import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusObserver
import com.yy.lite.bizapiwrapper.appbase.login.LoginStatusSubscriber
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 等待自动登录完成
 */
class WaitForAutoLoginFinishUtil(private val timeOutMill:Long) {

    private var mPostRunnable:Runnable? = null

    private var mTimeoutJob:Job? = null

    /**
     * Only login success releases the pending runnable; a kickoff or logout leaves it for the
     * timeout.
     */
    private val observer = object :LoginStatusObserver{
        override fun onLoginSucceed(id: Long, isAnonymous: Boolean) {
            KLog.i(TAG){"[onLoginSucceed]"}
            mPostRunnable?.run()
            mPostRunnable = null
        }

        override fun onKickoff() {
        }

        override fun onLogout() {
        }
    }

    init {
        LoginStatusSubscriber.registerObserver(observer)
    }

    fun doAfterLoginOrTimeOut(runnable:Runnable){
        if(LoginUtil.isNeedAutoLogin()){
            KLog.i(TAG){"[doAfterLoginOrTimeOut] wait for auto login"}
            mPostRunnable = runnable
            mTimeoutJob = GlobalScope.launch (CoroutinesTask.UI){

                delay(timeOutMill)
                KLog.i(TAG){"[doAfterLoginOrTimeOut] wait for auto login time out"}
                // The field is cleared before the run, so a login callback during the run finds
                // nothing to repeat.
                val postRunnable = mPostRunnable
                mPostRunnable = null
                postRunnable?.run()
            }
        }else{
            KLog.i(TAG){"[doAfterLoginOrTimeOut] don`t need wait"}
            runnable.run()
        }
    }

    /**
     * This cancels the timeout and drops the pending runnable, so after this nothing queued runs.
     */
    fun onDestroy(){
        LoginStatusSubscriber.unregisterObserver(observer)
        mTimeoutJob?.cancel()
        mTimeoutJob = null
        mPostRunnable = null
    }

    private companion object{
        const val TAG = "WaitForAutoLoginFinishUtil"
    }



}
