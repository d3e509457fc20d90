/*
 * Reacts to each new IFragmentHolder by logging it, then adds the holder's fragment to the window
 * as the love fragment. If that fragment also implements IFragmentHandler, it is kept as the
 * window's love fragment handler.
 */
package com.yy.live.module.channel

import androidx.lifecycle.Observer

import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.service.live.IFragmentHandler
import com.yy.lite.bizapiwrapper.service.live.IFragmentHolder

/**
 * 切换 love 或者 normal 样式
 */
internal class ChangeLoveOrNormalTemplateObserver<T>(
    internal val window: LiveChannelWindow
): Observer<IFragmentHolder> {
    override fun onChanged(holder: IFragmentHolder?) {
        KLog.i("LiveChannelWindow", ChangeLoveOrNormalTemplateHolderLog(this, holder))
        // A null holder, or a window whose mHasAddLoveFragment is already true, makes this a no-op
        // after the log line above.
        holder?.takeIf { !window.mHasAddLoveFragment }?.run {
            val fragment = getFragment(window.mContext, window.mLifecycleOwner)
            window.addLoveFragment(fragment)

            // The handler is assigned only after the fragment has been added, so a fragment that
            // is not an IFragmentHandler leaves loveFragmentHandler unchanged.
            if (fragment is IFragmentHandler) {
                KLog.i("LiveChannelWindow", FragmentHandlerLog)
                window.loveFragmentHandler = fragment
            }
        }
    }
}
