/*
 * Lets a chat bar component reach the dialog that hosts it and close it.
 */
package com.yy.live.module.chat.send.view

import android.view.View

interface IChatInputDialogView {

    fun obtainDecorView() : View?

    fun hideDialog()

    fun registerViewInterface(inputChatInterface: BottomInputChatInterface)
}
