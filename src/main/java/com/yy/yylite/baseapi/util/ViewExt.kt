/*
 * View extensions that measure on-screen position and visibility, mostly turned into strings for
 * statistics; each catches exceptions from the platform calls, logs them with a stack trace only
 * in debuggable builds, and falls back to a default result.
 */
package com.yy.yylite.baseapi.util

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.ScreenUtils

private const val TAG = "ViewExt"

/**
 * 获取该View在屏幕上显示的可视区域左上右下四个位置坐标。也即矩形坐标, 数据用于统计
 */
fun View.getVisibleLocationRectOnScreen(): Rect {
    val visualRect = Rect()
    val result = IntArray(2)
    try {
        getLocalVisibleRect(visualRect)
        getLocationOnScreen(result)
        // A positive local top means the view's top is clipped, so the screen rect starts that far
        // below the view's screen origin and runs to its full bottom.
        if (visualRect.top > 0) {
            visualRect[result[0], result[1] + visualRect.top, result[0] + visualRect.width()] = result[1] + height
        } else if (visualRect.top == 0) {
            visualRect[result[0], result[1], result[0] + visualRect.width()] = result[1] + visualRect.height()
        } else {
            // A negative top gives a zero-height rect at the view's screen top.
            visualRect[result[0], result[1], result[0] + visualRect.width()] = result[1]
        }
    } catch (e: Exception) {
        if (RuntimeContext.sIsDebuggable) KLog.e(TAG, e) { " getVisibleLocationRectOnScreen error " }
        else KLog.e(TAG) { " getVisibleLocationRectOnScreen error = $e" }
    }
    return visualRect
}

fun Rect.toStatisticsString(): String {
    // Example: left 0, top 100, right 720, bottom 400 gives "0_100_720_400".
    return "${left}_${top}_${right}_${bottom}"
}

fun View.getVisibleRectOnScreenString(): String {
    return this.getVisibleLocationRectOnScreen().toStatisticsString()
}

fun View.isOnScreen(): Boolean {
    val rect = this.getVisibleLocationRectOnScreen()
    // True when either the top-left or the bottom-right corner has non-negative coordinates.
    return (rect.left >= 0 && rect.top >= 0) || (rect.right >= 0 && rect.bottom >= 0)
}


fun View.isAllShowedInParent(): Boolean {
    val rect = Rect()
    var isVisible = false

    try {
        getLocalVisibleRect(rect)
        val height = rect.bottom - rect.top
        val width = rect.right - rect.left
        // Fully shown only when the local visible rect exactly matches the view's width and
        // height.
        isVisible = width == this.width && height == this.height
    } catch (e: Exception) {
        if (RuntimeContext.sIsDebuggable) KLog.e(TAG, e) { " isAllShowedInParent error " }
        else KLog.e(TAG) { " isAllShowedInParent error = $e" }
    }
    return isVisible
}

fun View.isAbsoluteInVisibility(): Boolean {
    val rect = Rect()
    try {
        getLocalVisibleRect(rect)
        // True when the local visible rect does not overlap the screen size from ScreenUtils; on
        // an exception the view does not count as invisible.
        return !(rect.right > 0 && rect.bottom > 0 && rect.left < ScreenUtils.getInstance().widthPixels && rect.top < ScreenUtils.getInstance().heightPixels)
    } catch (e: Exception) {
        if (RuntimeContext.sIsDebuggable) KLog.e(TAG, e) { " isAbsoluteInVisibility error " }
        else KLog.e(TAG) { " isAbsoluteInVisibility error = $e" }
        return false
    }
}

fun View.isAllShowedInParentString(): String {
    return isAllShowedInParent().toStatisticsString()
}

fun Boolean.toStatisticsString(): String {
    return if(this) "1" else "0"
}

fun ViewGroup.addViewForce(child: View) {
    // Detaches the child from any other parent first, since addView throws for a child that
    // already has a parent; a child already in this group is left untouched.
    if (child.parent != this) {
        (child.parent as? ViewGroup)?.removeView(child)
        this.addView(child)
    }
}

/**
 * 判断指定点是否在View中的范围
 *
 * @param x         指定点坐标X
 * @param y         指定点坐标Y
 * @return true 代表在 View里面
 */
fun View.containPoint(x: Int, y: Int): Boolean {
    try {
        val mRect = Rect()
        getGlobalVisibleRect(mRect)
        // Uses the global visible rect, so a point in a clipped-off part of the view returns
        // false.
        return mRect.contains(x, y)
    } catch (e: Exception) {
        if (RuntimeContext.sIsDebuggable) KLog.e(TAG, e) { " containPoint error " }
        else KLog.e(TAG) { " containPoint error = $e" }
        return false
    }
}
