/*
 * Shared by the policy views to route a blocked gesture and to turn a tap into a permission
 * prompt. A view's interception code calls requestDispatchThisSeriesTouchEvent to walk up the view
 * tree. Its onTouchEvent forwards each event here. The down position stored by one call is read by
 * the up check in a later call, so each view keeps its own instance.
 */
package com.yy.yylite.module.homepage.readonlymodel

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import com.yy.base.logger.KLog
import com.yy.base.permission.IPermissionService
import com.yy.router.RouterServiceManager

import kotlin.math.abs

/**
 * WHAT: 子 View 的触摸拦截辅助类
 * 按下 -> 抬起 且移动距离不超过 touchSlop 时，呼出隐私政策授权弹窗
 */
class TouchInterceptChildHelper {

    private var mDownX: Float = 0F
    private var mDownY: Float = 0F

    private val mPermissionService =
        RouterServiceManager.getService("/app/PermissionService") as IPermissionService?

    fun requestDispatchThisSeriesTouchEvent(currentView: View) {
        // The walk starts at the view itself and stops at the first ITouchInterceptParent, or when
        // a parent is not a View, such as the view root.
        var suspectedLaidOutParent: View? = currentView
        do {
            suspectedLaidOutParent?.let {
                if (it is TouchInterceptParentHelper.ITouchInterceptParent) {
                    it.dispatchThisSeriesTouchEventToChildren()
                    KLog.i(ReadOnlyModelLogTag.ReadOnlyModel) { "[TouchInterceptChildHelper] requestDispatchThisSeriesTouchEvent had found" }
                    return
                } else {
                    suspectedLaidOutParent = it.parent as? View
                }
            }
        } while (suspectedLaidOutParent != null)
    }

    fun onTouchEvent(view: View, e: MotionEvent?, superOnTouchEventResult: Boolean): Boolean {
        // Only down and up matter. Moves and cancels are ignored, and a null event does nothing.
        if (e?.action == MotionEvent.ACTION_DOWN) {
            recordDownPosition(e)
        } else if (e?.action == MotionEvent.ACTION_UP) {
            checkNeedToShowSecretDialog(e, view.context)
        }
        // The caller's result is returned unchanged, so the helper never alters whether the event
        // is consumed.
        return superOnTouchEventResult
    }

    /**
     * WHAT: 记录按下时的位置
     */
    private fun recordDownPosition(e: MotionEvent) {
        // These are view-local coordinates, compared later against the up event from the same
        // view.
        mDownX = e.x
        mDownY = e.y
    }

    /**
     * Example: with a touch slop of 8, a down at (100, 50) and an up at (106, 55) differ by 6 and
     * 5, so the prompt is raised. An up at (100, 60) moves 10 on y and raises nothing.
     */
    private fun checkNeedToShowSecretDialog(e: MotionEvent, context: Context) {
        val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
        // 移动距离未超过 touchSlop 视为点击
        if (abs(mDownX - e.x) <= touchSlop && abs(mDownY - e.y) <= touchSlop) {
            KLog.i(ReadOnlyModelLogTag.ReadOnlyModel) { "[TouchInterceptChildHelper] checkNeedToShowSecretDialog request" }
            mPermissionService?.requestPolicyPermission()
        }
    }

}
