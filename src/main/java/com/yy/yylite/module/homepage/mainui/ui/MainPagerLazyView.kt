package com.yy.yylite.module.homepage.mainui.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Holds the page of a bottom-bar item that loads lazily: the page is added to this view only when
 * load() is first called (the item is selected, or its page is looked for).
 */
class MainPagerLazyView(context: Context) : FrameLayout(context) {
    private var mChild: View? = null
    private var mLoaded = false

    fun setChild(child: View) {
        mChild = child
    }

    fun load() {
        val child = mChild ?: return
        if (!mLoaded) {
            mLoaded = true
            (child.parent as? ViewGroup)?.removeView(child)
            addView(child, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    /**
     * The page once load() has added it, else null.
     */
    fun getLoadedContentView(): View? = if (mLoaded) mChild else null
}
