/*
 * Shows and resets a bottom text input dialog, and turns chat text into a styled Spannable.
 */
package com.yy.appbase.service

import android.text.Spannable

import com.yy.base.bottominput.InputViewInterface

interface IBottomInputService : IService {
    fun showInputDialog(
        modeType: Int,
        isShowIme: Boolean,
        inputViewInterface: InputViewInterface
    )

    fun resetInputDialog()
    fun getChatSpannableString(chatContent: CharSequence): Spannable
}
