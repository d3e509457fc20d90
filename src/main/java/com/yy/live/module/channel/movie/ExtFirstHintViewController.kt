/*
 * Keeps one hint view from the extension service and attaches it to a parent that is on screen;
 * show first detaches it from any earlier parent, and tapping it removes it.
 */
package com.yy.live.module.channel.movie

import android.view.View
import android.view.ViewGroup
import com.yy.live.PluginServiceManager

class ExtFirstHintViewController {
    
    /**
     * Built on first access; null if the service or its view is missing, so show and hide then do
     * nothing.
     */
    private val mHintView: View? by lazy{
        getService()?.getFirstHintView()?.apply {
            setOnClickListener {
                hide()
            }
        }
    }

    internal fun getService(): LiveExtensionService? {
        return PluginServiceManager.liveExtensionService as LiveExtensionService?
    }

    fun show(parentView: ViewGroup) {
        hide()
        if (parentView.isShown) {
            if (mHintView?.parent == null) {
                mHintView?.let { parentView.addView(it) }
            }
        }
    }

    internal fun hide() {
        if (mHintView?.parent == null) {
            return
        }
        val parent = mHintView?.parent as ViewGroup
        parent.removeView(mHintView)
    }
}
