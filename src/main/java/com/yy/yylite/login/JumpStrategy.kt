/*
 * Chooses which login screen to show, either as a window class or as a ready dialog instance. Both
 * paths use the same priority order. A persisted preference recording an earlier account login
 * wins first. Next, a SIM-based screen is picked when the caller's SIM flag is set and
 * SimLoginController reports a security phone. Otherwise the phone-number screen is used. Because
 * the window and dialog paths repeat this order separately, a change to one must be mirrored in
 * the other to keep them consistent.
 */
package com.yy.yylite.login

import android.os.Bundle
import com.yy.base.utils.SharedPreferencesUtils
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.yylite.login.dialog.LoginDialog
import com.yy.yylite.login.dialog.PhoneNumLoginDialog
import com.yy.yylite.login.dialog.RecentLoginDialog
import com.yy.yylite.login.dialog.SimLoginDialog
import com.yy.yylite.login.ui.ILoginWindow
import com.yy.yylite.login.ui.ILoginWindowPresenter
import com.yy.yylite.login.ui.phone.PhoneNumLoginWindow
import com.yy.yylite.login.ui.recent.RecentLoginWindow
import com.yy.yylite.login.ui.sim.SimLoginController
import com.yy.yylite.login.ui.sim.SimLoginWindow
import kotlin.reflect.KClass

/**
 * 该类封装了如何进行窗口的跳转所需要使用到的信息。
 *
 */
object JumpStrategy {

    /**
     * Example: if the preference is false, isSimEnable is true and getPhoneInfo3 returns null, the
     * result is PhoneNumLoginWindow. If it returns info with a non-null securityphone, the result
     * is SimLoginWindow.
     */
    fun resolveWindowClass(isSimEnable: Boolean): KClass<out BaseFragment<*, *>> {
        val isAccountLogined =
                SharedPreferencesUtils.getDefaultPrf().getBoolean("KEY_ACCOUNT_HAS_BEEN_LOGINED", false)
        val windowClass = when {
            isAccountLogined -> {
                RecentLoginWindow::class
            }
            isSimEnable -> {
                val phoneInfo = SimLoginController.getPhoneInfo3()
                // The safe call treats a null phone info and a null securityphone the same way,
                // both falling back to phone-number login.
                if (phoneInfo?.securityphone != null) {
                    SimLoginWindow::class
                } else {
                    PhoneNumLoginWindow::class
                }
            }
            else -> {
                PhoneNumLoginWindow::class
            }
        }
        return windowClass
    }

    /**
     * The cast to T is unchecked and erased at runtime, so the caller's T must match whichever
     * dialog the preference and SIM state select.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : LoginDialog<ILoginWindowPresenter<ILoginWindow>, ILoginWindow>> createLoginDialog(
        args: Bundle?,
        isSimEnable: Boolean
    ): T {
        return if (SharedPreferencesUtils.getDefaultPrf().getBoolean("KEY_ACCOUNT_HAS_BEEN_LOGINED", false)) {
            RecentLoginDialog().apply {
                // The caller's Bundle becomes the dialog's fragment arguments. A null args leaves
                // the dialog without arguments.
                arguments = args
            } as T
        } else {
            createSimOrPhoneDialog<T>(args, isSimEnable)
        }
    }

    /**
     * Reached only when no earlier account login is recorded. It mirrors the SIM and phone
     * branches of resolveWindowClass.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : LoginDialog<ILoginWindowPresenter<ILoginWindow>, ILoginWindow>> createSimOrPhoneDialog(
        args: Bundle?,
        isSimEnable: Boolean
    ): T {
        return if (isSimEnable) {
            val phoneInfo = SimLoginController.getPhoneInfo3()
            if (phoneInfo?.securityphone != null) {
                SimLoginDialog().apply {
                    arguments = args
                } as T
            } else {
                PhoneNumLoginDialog().apply {
                    arguments = args
                } as T
            }
        } else {
            PhoneNumLoginDialog().apply {
                arguments = args
            } as T
        }
    }
}
