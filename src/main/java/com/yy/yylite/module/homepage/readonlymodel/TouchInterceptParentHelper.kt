/*
 * Decides, for each touch sequence on a parent view, whether the children receive it. The down
 * event goes to the children first. Unless a child calls onDispatchThisSeriesTouchEventToChildren
 * during that dispatch, the children get a cancel and none of the rest of the sequence. If such a
 * held-back sequence ends in a tap, the policy permission is requested.
 */
package com.yy.yylite.module.homepage.readonlymodel

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import com.yy.base.logger.KLog
import com.yy.base.permission.IPermissionService
import com.yy.router.RouterServiceManager
import kotlin.math.abs

/**
 * 根据只读模式判断是否需要拦截触屏事件，不拦截时将事件派发给子视图
 */
public class TouchInterceptParentHelper {
    private var mDownX = 0f
    private var mDownY = 0f
    private val permissionService =
            RouterServiceManager.getService("/app/PermissionService") as IPermissionService?
    /**
     * 默认不将此次触屏序列派发给子view
     */
    private var dispatchThisSeriesTouchEventToChildren = false

    /**
     * superDispatchTouchEvent is the owner's normal dispatch. The method returns its result for
     * the down event and for forwarded events, and true otherwise, so the parent keeps getting the
     * sequence.
     */
    fun dispatchTouchEvent(context: Context, ev: MotionEvent?, superDispatchTouchEvent: (MotionEvent?) -> Boolean): Boolean {
        var defaultNormal = true
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            // The flag is cleared before dispatching, so only a child that calls
            // onDispatchThisSeriesTouchEventToChildren during this down dispatch can keep the
            // sequence.
            dispatchThisSeriesTouchEventToChildren = false
            //优先将事件派发给子view
            defaultNormal = superDispatchTouchEvent(ev)
            KLog.i("ReadOnlyModel") { "[TouchInterceptParentHelper] get down event and no permission, dispatchThisSeriesTouchEventToChildren = $dispatchThisSeriesTouchEventToChildren" }
            //如果不需要派发给children，这里先切断子view的event
            if (!dispatchThisSeriesTouchEventToChildren) {
                mDownX = ev.x
                mDownY = ev.y
                // The caller's event object itself is changed to a cancel and dispatched again, so
                // children drop whatever the down started.
                ev.action = MotionEvent.ACTION_CANCEL
                superDispatchTouchEvent(ev)
            }
        } else {
            if (dispatchThisSeriesTouchEventToChildren) {
                defaultNormal = superDispatchTouchEvent(ev)
            } else if (ev != null && ev.action == MotionEvent.ACTION_UP) {
                checkNeedToShowSecretDialog(ev, context)
            }
        }
        return defaultNormal
    }

    /**
     * 将此次触屏序列派发给子view
     */
    fun onDispatchThisSeriesTouchEventToChildren() {
        dispatchThisSeriesTouchEventToChildren = true
    }

    /**
     * 抬起位置与按下位置未超出touchSlop时，请求隐私权限
     */
    private fun checkNeedToShowSecretDialog(e: MotionEvent, context: Context) {
        // Example: with a slop of 24 px, a down at (100, 200) and an up at (110, 215) give dX 10
        // and dY 15. Both are within slop, so the gesture counts as a tap.
        val mTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
        val dX = abs(mDownX - e.x)
        val dY = abs(mDownY - e.y)
        //看作是click事件
        if (dX <= mTouchSlop && dY <= mTouchSlop) {
            //弹窗请求权限
            KLog.i("ReadOnlyModel") { "[TouchInterceptParentHelper] checkNeedToShowSecretDialog request" }
            permissionService?.requestPolicyPermission()
        }
    }

    public interface ITouchInterceptParent {
        fun dispatchThisSeriesTouchEventToChildren()
    }
}
