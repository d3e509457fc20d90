/*
 * Handles a subscribe prompt: when result is true, it shows a confirm dialog on the presenter's
 * channel window and reports that the dialog was shown. Confirming subscribes to the anchor if the
 * user is logged in; otherwise it marks a login as pending and requests the login popup. Panel
 * visibility is then reset from the subscribe flag, except when the user confirmed while logged
 * out. Each outcome sends a report event carrying a key for the current login state.
 */
package com.yy.live.module.channel

import com.yy.appbase.login.LoginManager
import com.yy.framework.core.MessageCodes
import com.yy.yylite.commonbase.hiido.HiidoEventBuilder
import com.yy.yylite.commonbase.hiido.HiidoReporter

internal class SubscribeDialogFunction(val presenter: LiveChannelWindowPresenter) : Function6<Boolean, Long, String, String, String, String, Unit> {

    override fun invoke(result: Boolean, anchorId: Long, title: String, content: String, okLabel: String, cancelLabel: String) {
        // When result is false, nothing is shown and nothing is reported.
        if (result) {
            presenter.channelWindow.showConfirmDialog(title, content, okLabel, cancelLabel, { result ->
                // login state is read once before handling the user's choice
                val isLoggedIn = LoginManager.isLoggedIn()
                if (result!!) {
                    if (isLoggedIn) {
                        presenter.serviceManager.getSubscribeService().subscribe(anchorId);
                    } else {
                        presenter.topBarController?.guideHelper?.loginPending=true
                        presenter?.sendMessage(MessageCodes.LOGIN_POPUP_DIALOG_SHOW)
                    }
                }

                // Skipped only when the user confirmed while logged out.
                if (isLoggedIn || !result!!) {
                    presenter.callSetPanelVisible(presenter.isSubscribeEnabledFlag)
                }

                if (result!!) {
                    // key1 reads the login state again instead of reusing isLoggedIn.
                    HiidoReporter.report(HiidoEventBuilder.create().eventId("51028").label("0002").put("key1", if (LoginManager.isLoggedIn()) "1" else "0"))

                    HiidoReporter.report(HiidoEventBuilder.create().eventId("51028")
                            .label("0005")
                            .put("key1", if (LoginManager.isLoggedIn()) "1" else "0"));
                } else {
                    HiidoReporter.report(HiidoEventBuilder.create().eventId("51028").label("0003").put("key1", if (LoginManager.isLoggedIn()) "1" else "0"))
                }
            })
            // Sent right after the dialog is requested, before and regardless of the user's
            // choice.
            HiidoReporter.report(HiidoEventBuilder.create().eventId("51028").label("0001").put("key1", if (LoginManager.isLoggedIn()) "1" else "0"))
        }
    }

}
