/*
 * Builds the template-switch log line; it reads the owner window's love fragment flag when invoke
 * runs, and prints the holder's string form or null.
 */
package com.yy.live.module.channel

import com.yy.lite.bizapiwrapper.service.live.IFragmentHolder

internal class ChangeLoveOrNormalTemplateHolderLog(
    private val owner: ChangeLoveOrNormalTemplateObserver<*>,
    private val holder: IFragmentHolder?
) : () -> String {
    override fun invoke(): String =
        "[changeLoveOrNormalTemplate] hasAdd: ${owner.window.mHasAddLoveFragment}, holder:$holder"
}
