/*
 * Process-wide registry that passes login events to observers on the main thread. Each notify
 * method calls observers directly when it is already on the main thread. Otherwise it posts one
 * runnable to a main-looper handler, which loops over the list later. The copy-on-write list lets
 * observers register or unregister during a dispatch without breaking the loop in progress.
 * clearObservers drops both the observers and any queued dispatches that have not yet run.
 */
package com.yy.lite.bizapiwrapper.appbase.login

import android.os.Looper

import com.yy.base.taskexecutor.HandlEx
import com.yy.lite.api.ApiHolder

import java.util.concurrent.CopyOnWriteArrayList

object LoginStatusSubscriber {
    val TAG: String = "LoginStatusSubscriber"

    private val mHandler = HandlEx(TAG, Looper.getMainLooper())
    private var mLoginStatusList = CopyOnWriteArrayList<LoginStatusObserver>()

    fun registerObserver(observer: LoginStatusObserver) {
        // The contains check keeps duplicates out, so an observer registered twice is still
        // notified only once per event.
        if (!mLoginStatusList.contains(observer)) {
            mLoginStatusList.add(observer)
        }
    }

    fun unregisterObserver(observer: LoginStatusObserver) {
        // Removing an observer that is not registered does nothing.
        mLoginStatusList.remove(observer)
    }

    fun clearObservers() {
        mLoginStatusList.clear()
        // A null token removes every pending runnable of this handler, so events posted from
        // background threads that have not yet run are dropped.
        mHandler.removeCallbacksAndMessages(null)
    }

    fun notifyLoginSucceed(id: Long, isAnonymous: Boolean) {
        // On the main thread, observers run before this method returns, in registration order.
        if (ApiHolder.getInstance().isMainThread()) {
            for (observer in mLoginStatusList) {
                observer.onLoginSucceed(id, isAnonymous)
            }
        } else {
            // Off the main thread, the list is read when the runnable runs, not when it is posted,
            // so observers added in between also receive the event.
            mHandler.post {
                for (observer in mLoginStatusList) {
                    observer.onLoginSucceed(id, isAnonymous)
                }
            }
        }
    }

    fun notifyLoginFailed(failStatus: LoginStatusObserver.FailStatus) {
        // Uses the same direct call or post dispatch as notifyLoginSucceed, passing the failure
        // reason.
        if (ApiHolder.getInstance().isMainThread()) {
            for (observer in mLoginStatusList) {
                observer.onLoginFailed(failStatus)
            }
        } else {
            mHandler.post {
                for (observer in mLoginStatusList) {
                    observer.onLoginFailed(failStatus)
                }
            }
        }

    }

    fun notifyLogout() {
        // Uses the same direct call or post dispatch as notifyLoginSucceed.
        if (ApiHolder.getInstance().isMainThread()) {
            for (observer in mLoginStatusList) {
                observer.onLogout()
            }
        } else {
            mHandler.post {
                for (observer in mLoginStatusList) {
                    observer.onLogout()
                }
            }
        }

    }

    fun notifyKickoff() {
        // Uses the same direct call or post dispatch as notifyLoginSucceed.
        if (ApiHolder.getInstance().isMainThread()) {
            for (observer in mLoginStatusList) {
                observer.onKickoff()
            }
        } else {
            mHandler.post {
                for (observer in mLoginStatusList) {
                    observer.onKickoff()
                }
            }
        }

    }
}
