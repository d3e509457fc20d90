/*
 * Keeps the draft text for a chat input dialog and shows that dialog on request. showInputDialog
 * creates the ChatInputDialog on first use, restores the saved draft unless the last message was
 * sent, and opens the dialog with or without the soft keyboard. onTextChange saves each edit as
 * the draft. sendMsg marks the draft as sent and passes the text to mCallback. The draft and the
 * sent flag live in the companion object, so every instance shares them.
 */
package com.yy.live.module.chat.send.bottominput

import android.content.Context
import android.widget.TextView

import com.yy.base.bottominput.BaseBottomInputManager
import com.yy.live.module.chat.send.IChatBarController
import com.yy.live.module.chat.send.view.BOTTOM_INPUT_TYPE_IM
import com.yy.live.module.chat.send.view.ChatInputDialog

class BottomInputManager(val mContext: Context) : BaseBottomInputManager(), IChatBarController {
    private var mInputMethodShow = false
    override fun getModelType(): Int = 1
    var mDialog: ChatInputDialog? = null
    override fun sendMsg(msg: String, editText: TextView?, isFromButton: BooleanArray?, isDefault: String?): Boolean {
        mLastHasSend = true
        mCallback?.sendMessage(msg)
        return true
    }

    override fun onDialogDismiss() {}
    override fun onTextChange(msg: String) {
        saveLastInput(msg)
    }

    override fun initInputDialog() {
        mDialog = ChatInputDialog(mContext, this, null, BOTTOM_INPUT_TYPE_IM)
    }

    override fun showInputDialog(popIMEwhenShow: Boolean, inputContent: String) {
        if (mDialog == null) {
            initInputDialog()
        }
        // A sent message wipes the draft, so the next time the dialog opens it is empty instead of
        // showing the text just sent.
        if (mLastHasSend) {
            mLastHasSend = false
            mLastEditString = ""
        }
        mDialog?.setInputText(mLastEditString)
        mInputMethodShow = popIMEwhenShow
        if (popIMEwhenShow) {
            mDialog?.show(true)
        } else {
            mDialog?.showEnotinInput()
        }
    }

    companion object {
        private var mLastHasSend = false
        private var mLastEditString = ""
        fun saveLastInput(messageContent: String) {
            mLastEditString = messageContent
        }

        fun clear() {
            mLastHasSend = true
            mLastEditString = ""
        }
    }
}
