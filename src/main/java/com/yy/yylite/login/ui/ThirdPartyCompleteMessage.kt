/*
 * Builds one text from the platform name, index, an optional result map and the helper's
 * shouldExecute result, all read at invocation time.
 */
package com.yy.yylite.login.ui

import com.yy.base.share.BasePlatform

import java.util.HashMap

internal class ThirdPartyCompleteMessage(private val helper: LoginWindowPresenter.ThirdPartyAuthorizeHelper,
                                         private val platform: BasePlatform, private val index: Int,
                                         private val stringObjectHashMap: HashMap<out Any, out Any>?) : () -> String {
    override fun invoke(): String {
        // The elvis operator swaps a null map for an empty string, so nothing is printed instead
        // of null.
        return "3th Party listen onComplete ${platform.name}, $index ${stringObjectHashMap ?: ""}, ShouldExecute: ${helper.shouldExecute()}"
    }
}
