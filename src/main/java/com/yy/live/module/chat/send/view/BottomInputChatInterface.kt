/*
 * Declares the callbacks an input dialog uses to send text and to report dismissal and keyboard
 * changes, plus the two input-type constants.
 */
package com.yy.live.module.chat.send.view

import android.view.View
import android.widget.EditText

const val BOTTOM_INPUT_TYPE_LIVE_ROOM = 1
const val BOTTOM_INPUT_TYPE_IM = 2

public  interface BottomInputChatInterface {

    fun sendMessage(messageContent: String)
    fun onDialogDimiss()
    fun getDialogView(type: Int): View
    fun onHideKeyBoard()
    fun onShowKeyBoard()
    fun getEditextView(): EditText

}
