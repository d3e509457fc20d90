/*
 * Strategy used before the privacy policy is confirmed. It blocks every URI, blocks clicks on
 * bottom buttons other than the current one, and asks the policy views to intercept touches. Where
 * it blocks, it raises the policy permission prompt through the permission service if that service
 * is registered.
 */
package com.yy.yylite.module.homepage.readonlymodel

import android.net.Uri

import com.yy.appbase.service.ISecretPermissionStrategy
import com.yy.base.permission.IPermissionService
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.router.RouterServiceManager
import com.yy.yylite.module.yyuri.YYUriCode

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * WHAT: 尚未获得隐私政策授权，需要拦截部分操作的策略
 */
class NoSecretPermissionStrategy : ISecretPermissionStrategy {

    // 用于呼出隐私政策授权弹窗
    private val mPermissionService =
        RouterServiceManager.getService("/app/PermissionService") as IPermissionService?

    override fun interceptHandleUri(uri: Uri, matchCode: Int): Boolean {
        // Every URI is blocked whatever its code; only a match other than morefullscreenWeb also
        // raises the prompt, posted to the UI coroutine context.
        if (matchCode != YYUriCode.morefullscreenWeb) {
            GlobalScope.launch(CoroutinesTask.UI) {
                mPermissionService?.requestPolicyPermission()
            }
        }
        return true
    }

    override fun interceptBottomBtnClicked(isCurItem: Boolean): Boolean {
        // A click on the already-selected item passes through. A click on any other item is
        // blocked and raises the prompt directly on the calling thread.
        return if (!isCurItem) {
            mPermissionService?.requestPolicyPermission()
            true
        } else {
            false
        }
    }

    override fun needInterceptTouchEvent(): Boolean = true
}
