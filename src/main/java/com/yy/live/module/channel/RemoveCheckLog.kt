/*
 * Produces a message with the owning callback's presenter removable flag, read at the moment it is
 * invoked.
 */
package com.yy.live.module.channel

internal class RemoveCheckLog(val owner: RemoveCheckCallback): () -> String {

    override fun invoke(): String {
        return "onBeforeWindowRemove do remove canRemoveWindow = " + owner.presenter.isWindowRemovableFlag
    }
}
