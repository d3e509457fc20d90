/*
 * Extension helpers for views. Each property reads an object such as a LifecycleOwner, Fragment or
 * CoroutineScope from a view tag under a fixed integer key, through getObjectFromFragmentTag,
 * which returns the nearest match on the view or its ancestors. The value must be set with setTag
 * on the view or an ancestor before it is read. setMargin changes only the margins it is given.
 */
package com.yy.yylite.baseapi.util

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import kotlinx.coroutines.CoroutineScope

/**
 * 获得该view持有的 lifecycleOwner，会依次向上查找父View的tag。
 */
val View.lifecycleOwner
    get() = getObjectFromFragmentTag<LifecycleOwner?>(2020031016, true)

/**
 * These properties work like lifecycleOwner, each under its own key, and all of them pass true, so
 * a miss throws in debuggable builds. The key used with setTag must be the same one read here.
 */
val View.hostFragment
    get() = getObjectFromFragmentTag<Fragment?>(2020051416, true)

val View.innerFragment
    get() = getObjectFromFragmentTag<Fragment?>(2020061110, true)

val View.lifecycleOwnerInnerFragment
    get() = getObjectFromFragmentTag<LifecycleOwner?>(2020060111, true)

val View.lifecycleScopeInnerFragment
    get() = getObjectFromFragmentTag<CoroutineScope?>(2020060112, true)

val View.lifecycleScopeHostFragment
    get() = getObjectFromFragmentTag<CoroutineScope?>(2020060113, true)

/**
 * 先从当前View取 tag，取不到时从父View一层一层向上查找，返回最先找到的 tag。
 *
 * @param ifCheckAndThrowException 当获取不到时，如果检测到当前是调试版启动，是否检测并抛出异常
 */
@Suppress("UNCHECKED_CAST")
fun <T> View.getObjectFromFragmentTag(
    key: Int,
    ifCheckAndThrowException: Boolean = false
): T? {
    KLog.i(TAG) { "getObjectFromHostFragmentTag" }
    // The view's own tag wins over any ancestor's. The cast is unchecked, so a tag of another type
    // fails only where the caller uses the result as T.
    getTag(key)?.let {
        KLog.i(TAG) { "rootView current tag is found " }
        return it as T
    }

    // A detached view has a null parent and gets only its own tag checked. A parent that is not a
    // View is skipped, but the walk still goes on through its parent.
    var parentView = parent
    while (parentView != null) {
        (parentView as? View)?.let { curParentView ->
            curParentView.getTag(key)?.let {
                KLog.i(TAG) { "current tag is matched, so return parent is ${curParentView.javaClass.simpleName}" }
                return it as T
            }
        }
        parentView = parentView.parent
    }
    KLog.e(TAG) { "View.getObjectFromHostFragmentTag return null ${this.javaClass.simpleName}, isAttachedToWindow:${this.isAttachedToWindow}" }
    // A miss throws only when both the flag and the debuggable build are set. In any other case
    // the caller gets null.
    if (ifCheckAndThrowException && RuntimeContext.sIsDebuggable) {
        throw IllegalStateException("calling get tag $key in wrong time")
    }
    return null
}

/**
 * Margins given as null stay as they are: setMargin(top = 8) changes only topMargin. If the layout
 * params are not MarginLayoutParams, nothing happens.
 */
fun View.setMargin(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null, end: Int? = null) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.run {
        end?.let { marginEnd = it }
        top?.let { topMargin = it }
        left?.let { leftMargin = it }
        bottom?.let { bottomMargin = it }
        right?.let { rightMargin = it }
        // The params are assigned back to the view so that the view takes up the changed margins.
        layoutParams = this
    }
}

private const val TAG = "ViewUtils"
