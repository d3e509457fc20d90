/*
 * Combines the platform name, index and the helper's shouldExecute result into one text;
 * shouldExecute is called anew each time this is invoked.
 */
package com.yy.yylite.login.ui

import com.yy.base.share.BasePlatform

internal class ThirdPartyCancelMessage(private val helper: LoginWindowPresenter.ThirdPartyAuthorizeHelper,
                                       private val platform: BasePlatform, private val index: Int) : () -> String {
    override fun invoke(): String {
        return "onCancel ${platform.name} $index, ShouldExecute: ${helper.shouldExecute()}"
    }
}
