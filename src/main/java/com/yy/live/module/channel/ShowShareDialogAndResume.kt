/*
 * Shows the share panel in the current fragment's child fragment manager, waits until suspendShow
 * returns, then resumes the caller's continuation with null.
 */
package com.yy.live.module.channel

import com.yy.infrastructure.nav.NavManager
import com.yy.lite.bizapiwrapper.appbase.ui.panel.AbstractSharePanel
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

suspend fun showShareDialogAndResume(sharePanel: AbstractSharePanel, continuation: CancellableContinuation<Any?>, provider: LiveChannelWindowPresenter.LiveApiProvider) {
    val childFragmentManager = NavManager.getCurrentFragment()!!.childFragmentManager
    sharePanel.suspendShow(childFragmentManager, "")
    // Skipped if the continuation was already resumed or cancelled, and mShareContinuation is then
    // left untouched.
    if(continuation.isActive) {
        continuation.resume(null)
        provider.mShareContinuation = null
    }
}
