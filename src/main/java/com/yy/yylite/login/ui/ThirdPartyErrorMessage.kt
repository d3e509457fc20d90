/*
 * Builds one text from the platform name, index, the throwable and the helper's shouldExecute
 * result, each read when invoked.
 */
package com.yy.yylite.login.ui

import com.yy.base.share.BasePlatform

internal class ThirdPartyErrorMessage(private val helper: LoginWindowPresenter.ThirdPartyAuthorizeHelper,
                                      private val platform: BasePlatform, private val index: Int,
                                      private val throwable: Throwable?) : () -> String {
    override fun invoke(): String {
        // A null throwable prints as null; otherwise its toString, the class name and message,
        // appears.
        return "onError ${platform.name} $index $throwable, ShouldExecute: ${helper.shouldExecute()}"
    }
}
