/*
 * Builds the tryJoinChannel log line. It compares the presenter's current fragment key with the
 * new one, then adds the replace-mode, multi-kick and real-join flags.
 */
package com.yy.live.module.channel

import android.os.Bundle
import com.yy.lite.bizapiwrapper.appbase.data.live.JoinChannelData

class TryJoinChannelLog(
        private val fragmentKey: String,
        private val isReplaceMode: Boolean,
        private val data: JoinChannelData,
        private val realJoin: Boolean,
        private val bundle: Bundle?,
        private val presenter: LiveChannelWindowPresenter
) : Function0<String> {
    override fun invoke(): String {
        // presenter.mFragmentKey is read when invoke runs, not when this object is built, so the
        // log shows the key at message time.
        return ("tryJoinChannel: originFragmentKey=" + presenter.mFragmentKey + ", " +
                "newFragmentKey=" + fragmentKey + ", " +
                "isReplaceMode=" + isReplaceMode + ", " +
                "isMutikick=" + data.isMutiKick + ", "
                + "realJoin=" + realJoin)
    }

}
