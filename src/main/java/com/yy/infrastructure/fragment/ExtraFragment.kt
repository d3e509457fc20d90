/*
 * Adds three things to BaseFragment: a DialogLinkManager, a full-screen overlay layer and an
 * onVisible hook. getFullScreenView makes a hidden FrameLayout the size of the page root on first
 * use. It makes a new one whenever the cached layer is no longer a child of the current view.
 * setFullScreenMode only toggles that layer's visibility, and onVisible runs after every onResume.
 */
package com.yy.infrastructure.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

private const val TAG = "ExtraFragment"

/**
 * 加强功能的MvpFragment
 */
abstract class ExtraFragment<P : IMvpWindowPresenter<in V>, V : IMvpView> : BaseFragment<P, V>() {
    private var mDialogLinkManager: DialogLinkManager? = null
    /**
     * Made with the fragment's context on first read; later reads return that same instance.
     */
    val dialogLinkManager: DialogLinkManager
        get() {
            if (mDialogLinkManager == null) {
                mDialogLinkManager = DialogLinkManager(context)
            }
            return mDialogLinkManager!!
        }

    /** The layer over the page that shows in full screen; made on the page's view on first use. */
    private var mFullScreenView: FrameLayout? = null

    fun getFullScreenView(): View? {
        // A layer left over from an earlier view is not reused.
        mFullScreenView?.let { if (it.parent === view) return it }
        // Null while the view is absent or is not a ViewGroup.
        val root = view as? ViewGroup ?: return null
        mFullScreenView = FrameLayout(root.context).also {
            it.visibility = View.GONE
            // Added as the last child, so it draws over the root's existing children.
            root.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return mFullScreenView
    }

    fun setFullScreenMode(fullScreen: Boolean) {
        getFullScreenView()?.visibility = if (fullScreen) View.VISIBLE else View.GONE
    }

    /** The page shows to the user again: on each resume. */
    open fun onVisible() {
    }

    override fun onResume() {
        super.onResume()
        onVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
