/*
 * Shows a bind-phone tip dialog whose HTML message has its links rewritten into click spans. init
 * applies the cancel flags and cancel listener, shows the dialog, and then fills its window with
 * the layout and message. bindLinkClicks then swaps each URLSpan for a SimpleClickSpan. A tapped
 * link first dismisses the dialog and then passes the url to the presenter.
 */
package com.yy.yylite.login.dialog

import android.app.Dialog
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.Window
import android.widget.TextView
import com.yy.framework.core.ui.dialog.BaseDialog
import com.yy.yylite.login.R

class BindPhoneDialog(
    var cancelable: Boolean = true,
    var canceledOnClickOutside: Boolean = true,
    val msg: String,
    val presenter: IBindPhoneDialogPresenter,
) : BaseDialog {

    override fun getId(): Int {
        return 0
    }

    override fun init(dialog: Dialog?) {

        dialog?.apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnClickOutside)
            setOnCancelListener {
                presenter.onCancel()
            }
            show()
        }

        val window: Window? = dialog?.window
        window?.setContentView(R.layout.dialog_bind_phone_tips)
        // Non-null cast: init needs a dialog whose window has R.id.message, and a null dialog ends
        // in a cast exception here.
        val tvMsg = window?.findViewById<View>(R.id.message) as TextView
        tvMsg.text = Html.fromHtml(msg)
        bindLinkClicks(tvMsg, object : IBindPhoneDialogPresenter {
            override fun onUrlClick(url: String) {
                dialog?.dismiss()
                presenter.onUrlClick(url)
            }

            override fun onCancel() {
                presenter.onCancel()
            }
        })
    }

    companion object {
        /**
         * 对TextView的链接添加自定义点击事件
         */
        fun bindLinkClicks(
            htmlClick: TextView, presenter: IBindPhoneDialogPresenter
        ) {
            // Set before the text is read: with a movement method TextView stores its text as
            // Spannable, so the cast below can succeed.
            htmlClick.movementMethod = LinkMovementMethod.getInstance()
            val xml = htmlClick.text as? Spannable
            xml?.apply {
                getSpans(0, length, URLSpan::class.java).also { origin ->
                    SpannableStringBuilder(htmlClick.text).apply {
                        // Drops every span on the copy, not just links, so HTML styling such as
                        // bold is lost and only the link spans are put back.
                        clearSpans()
                        origin.forEach {
                            setSpan(
                                SimpleClickSpan(it.url, presenter),
                                xml.getSpanStart(it),
                                xml.getSpanEnd(it),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                            )
                        }
                    }.let {
                        htmlClick.text = it
                    }
                }
            }
        }
    }
}
