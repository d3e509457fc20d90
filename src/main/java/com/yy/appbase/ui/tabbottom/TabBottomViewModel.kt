/*
 * Holds the bottom tab list and selected tab in a TabBottomRepository and asks it to refresh them
 * when login and service-connection notifications arrive. The init block registers this instance
 * for both notification ids, and notify picks an action from the type of the payload. Logout or
 * kickoff raises the clear flag, and login success refreshes tab status. A ready connection
 * requests the selected tab once and refreshes status unless auto login is pending.
 */
package com.yy.appbase.ui.tabbottom

import androidx.lifecycle.MutableLiveData

import com.yy.appbase.notify.NotificationIdDef
import com.yy.appbase.service.IMainTabItem
import com.yy.base.logger.KLog
import com.yy.framework.core.BaseEnv
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil
import com.yy.yylite.login.event.KickoffAuthEventArgs
import com.yy.yylite.login.event.LoginNotifyId
import com.yy.yylite.login.event.LoginSuccessAuthEventArgs
import com.yy.yylite.login.event.LogoutAuthEventArgs
import com.yy.yyprotocol.base.IEntClient

class TabBottomViewModel(baseEnv: BaseEnv) : YYViewModel(baseEnv), NotificationListener {
    companion object {
        const val TAG = "TabBottom"
    }

    private val mRepository: TabBottomRepository

    private val mClearSubscript: MutableLiveData<Boolean>

    /**
     * Returns the repository's own LiveData, so whatever the repository sets on it reaches
     * observers of this property directly.
     */
    val tabListLiveData: MutableLiveData<List<IMainTabItem>>
        get() {
            return mRepository.mTabList
        }

    val tabSelectedLiveData: MutableLiveData<IMainTabItem>
        get() {
            return mRepository.mTabSelected
        }

    /**
     * Only ever set to true in this class, on logout or kickoff, telling observers to drop tab red
     * dots and subscripts.
     */
    val clearRedAndSubscriptData: MutableLiveData<Boolean>
        get() {
            return mClearSubscript
        }

    /**
     * Limits requestTabSelectStatus to one repository call per instance, even if the service
     * reaches STATE_READY again after a reconnect.
     */
    private var hasRequestTabSelected = false

    init {
        val notificationCenter: NotificationCenter = NotificationCenter.getInstance()
        notificationCenter.registerNotification(LoginNotifyId.AUTH, this)
        NotificationCenter.getInstance().registerNotification(NotificationIdDef.ON_SVC_CONNECT_CHANGE, this)
        mRepository = TabBottomRepository()
        mClearSubscript = MutableLiveData<Boolean>()
    }

    private fun requestTabStatus() {
        mRepository.requestTabStatus()

    }

    fun registerOnTabStatusChange(registerOrNot: Boolean) {
        mRepository.registerOnTabStatusChange(registerOrNot)
    }

    private fun clearTabRedAndSubscript() {
        KLog.i(TAG) { "TabBottomViewModel clear Tab subscript and red" }
        // LiveData.setValue must run on the main thread, so notify must be called there when it
        // handles logout or kickoff.
        mClearSubscript.value = (true)

    }

    private fun requestTabSelectStatus() {
        if (!hasRequestTabSelected) {
            mRepository.requestTabSelectStatus()
            hasRequestTabSelected = true
        }
    }

    /**
     * The payload type decides the action, not the notification id, so a payload that matches no
     * branch does nothing here.
     */
    override fun notify(notification: Notification2) {
        super.notify(notification)

        if (notification.obj is LogoutAuthEventArgs) {
            clearTabRedAndSubscript()
        } else if (notification.obj is KickoffAuthEventArgs) {
            clearTabRedAndSubscript()
        } else if (notification.obj is LoginSuccessAuthEventArgs) {
            KLog.i(TAG) { " login success, so refresh tab status " }
            requestTabStatus()
        } else if (notification.obj is IEntClient.SvcConnectState
            && notification.obj ==
            IEntClient.SvcConnectState.STATE_READY
        ) {
            // The selected-tab request runs only on the first STATE_READY.
            requestTabSelectStatus()
            // If auto login is pending, the status refresh waits for the LoginSuccessAuthEventArgs
            // branch above. Otherwise it runs now, so each case gets one refresh.
            if (!LoginUtil.isNeedAutoLogin()) {
                KLog.i(TAG) { " don`t need auto login so request tab status" }
                requestTabStatus()
            } else {
                KLog.i(TAG) { " need auto login, so wait for login " }
            }

        }


    }


}
