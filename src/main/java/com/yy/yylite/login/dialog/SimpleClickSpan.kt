/*
 * A ClickableSpan that logs its url when tapped and passes it to the presenter's onUrlClick.
 */
package com.yy.yylite.login.dialog

import android.text.style.ClickableSpan
import android.view.View
import com.yy.base.logger.KLog

class SimpleClickSpan(val url: String, val presenter: IBindPhoneDialogPresenter) : ClickableSpan() {
    override fun onClick(widget: View) {
        KLog.i("SimpleClickSpan") { "onclick:${url}" }
        presenter.onUrlClick(url);
    }
}
