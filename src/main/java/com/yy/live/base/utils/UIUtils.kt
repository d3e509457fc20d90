package com.yy.live.base.utils

import android.content.Context
import android.view.View
import com.yy.yylite.baseapi.util.hideKeyboard as hideKeyboardOf
import com.yy.yylite.baseapi.util.showKeyboard as showKeyboardOf

/**
 * Soft keyboard helpers of the live room, handing on to the app's keyboard utilities.
 */
object UIUtils {
    /** Hides the keyboard from the view's window; a null view does nothing. */
    @JvmStatic
    fun hideKeyboard(view: View?) {
        view?.let { hideKeyboardOf(it) }
    }

    /** Hides the keyboard whatever window holds it. */
    @JvmStatic
    fun hideKeyboard(context: Context?) {
        context?.let { hideKeyboardOf(it) }
    }

    @JvmStatic
    fun showKeyBoard(view: View?) {
        view?.let {
            it.requestFocus()
            showKeyboardOf(it)
        }
    }
}
