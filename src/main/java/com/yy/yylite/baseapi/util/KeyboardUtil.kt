/*
 * Shows or hides the soft keyboard through the system InputMethodManager, either directly for a
 * view or by toggling for a context, and logs each attempt's success or failure through logResult.
 */
package com.yy.yylite.baseapi.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.yy.base.logger.KLog

/**
 * 键盘工具类
 */
private const val TAG = "KeyboardUtils"

/**
 * 直接显示键盘
 */
fun showKeyboard(view: View) = logResult("show keyboard") {
    getInputMethodManager(view.context)?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
}

/**
 * 强制显示键盘
 */
fun showKeyboard(context: Context) = logResult("show keyboard") {
    getInputMethodManager(context)?.let {
        // Toggling returns no result, so success here only means the manager was found.
        it.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS)
        true
    }

}

/**
 * 直接隐藏键盘
 */
fun hideKeyboard(view: View) = logResult("hide keyboard") {
    getInputMethodManager(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * 强制隐藏键盘
 */
fun hideKeyboard(context: Context) = logResult("hide keyboard") {
    getInputMethodManager(context)?.let {
        it.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        true
    }
}

private fun getInputMethodManager(context: Context) =
    context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

/**
 * A null result, from a missing InputMethodManager, is logged as a failure just like false.
 */
private fun logResult(actionName: String, result: () -> Boolean?) {
    if (result() == true) {
        KLog.i(TAG) { "$actionName success" }
    } else {
        KLog.e(TAG) { "$actionName failed" }
    }
}
