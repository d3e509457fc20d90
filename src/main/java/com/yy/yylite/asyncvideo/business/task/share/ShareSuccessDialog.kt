/*
 * Dialog showing the coins earned from a share. init sizes the window to wrap content, inflates
 * the layout and looks up the coin text and two buttons, and both buttons get the same close
 * listener. setCoins and setOnCloseClickListener store their values in fields. Those values are
 * applied when the views get bound, or right away if the views already exist, so the calls may
 * come before or after init.
 */
package com.yy.yylite.asyncvideo.business.task.share

import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.yy.base.logger.KLog
import com.yy.framework.core.ui.dialog.BaseDialog
import com.yy.framework.core.ui.dialog.DialogId
import com.yy.yylite.asyncvideo.R

/**
 * 分享成功弹窗
 */
class ShareSuccessDialog : BaseDialog {

    private var coins: Int = 0
    private var coinText: TextView? = null
    private var shareButton: View? = null
    private var closeButton: View? = null
    private var closeListener : View.OnClickListener ?= null

    /**
     * Only runs when a window exists; otherwise the views stay null and setCoins updates nothing
     * visible.
     */
    override fun init(dialog: Dialog?) {
        dialog?.window?.run {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }
            setContentView(R.layout.dialog_async_video_second_share_success)
            bindViews(this)
        }
    }

    private fun bindViews(window: Window) {
        coinText = window.findViewById(R.id.tv_async_video_share_coin_num)
        shareButton = window.findViewById<View>(R.id.btn_async_video_share)
        closeButton = window.findViewById<View>(R.id.iv_close)

        bindClickListeners()
    }

    /**
     * Applies whatever listener and coin count were set before init, since the views did not exist
     * then.
     */
    private fun bindClickListeners() {
        shareButton?.setOnClickListener(closeListener)
        closeButton?.setOnClickListener(closeListener)

        updateCoinText()
    }

    fun setCoins(coins : Int) {
        KLog.i(TAG) { "setCoins:$coins" }
        this.coins = coins
        updateCoinText()
    }

    private fun updateCoinText() {
        // For example, 30 coins shows "+30金币".
        coinText?.text = "+${coins}金币"
    }

    /**
     * Every instance returns the same id, generated once in the companion object.
     */
    override fun getId(): Int  = dialogId

    fun setOnCloseClickListener(onCloseClick: View.OnClickListener) {
        closeListener = onCloseClick
        shareButton?.setOnClickListener(onCloseClick)
        closeButton?.setOnClickListener(onCloseClick)
    }

    companion object {
        private val dialogId = DialogId.generateNotificationID()
        private const val TAG = "ShareVideoSuccessSecondDialog"
    }
}
