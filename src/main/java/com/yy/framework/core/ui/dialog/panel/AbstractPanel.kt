/*
 * A bottom-anchored, full-width dialog fragment that closes itself when the app broadcasts a
 * dismiss-panels notification. Each instance subscribes to that notification as soon as it is
 * constructed. show and showNow attach the panel to the child fragment manager of the current
 * navigation fragment. After the activity is created, subclasses build their content in initView.
 * The panel's width comes from the display size and its height from the window's current layout
 * attributes.
 */
package com.yy.framework.core.ui.dialog.panel

import android.app.Dialog
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.yy.framework.core.EventIds2
import com.yy.framework.core.Notification2
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationListener
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.baseapi.R

abstract class AbstractPanel : AbstractDialogFragment(), NotificationListener {

    interface IPanelListener {

        /**
         * Notification that a panel is about to be hidden.
         */
        fun onPanelHide(panel: AbstractPanel, animated: Boolean)

        /**
         * Notification that a panel has just been hidden.
         */
        fun onPanelHidden(panel: AbstractPanel)

        /**
         * Notification that a panel is about to be shown.
         */
        fun onPanelShow(panel: AbstractPanel, animated: Boolean)

        /**
         * Notification that a panel has just been shown.
         */
        fun onPanelShown(panel: AbstractPanel)
    }

    /**
     * Subscribing in init means every instance listens for dismissPanels, including panels that
     * are never shown.
     */
    init {
        NotificationCenter.getInstance().registerNotification(EventIds2.dismissPanels, this)
    }

    protected open var mTag = "AbstractPanel"

    @JvmOverloads
    fun show(tag: String = "") {
        // The non-null assertion throws NullPointerException when NavManager has no current
        // fragment; otherwise the panel is hosted as that fragment's child.
        val fragmentManager = NavManager.getCurrentFragment()!!.childFragmentManager
        show(fragmentManager, tag)
    }

    @JvmOverloads
    fun showNow(tag: String = "") {
        val fragmentManager = NavManager.getCurrentFragment()!!.childFragmentManager
        showNow(fragmentManager, tag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(context, R.style.DialogPanelStyle)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initView receives the fragment's view, which is null if no content view was created.
        initView(view)
    }

    protected open fun initView(view: View?) {

    }

    override fun getDefaultAnimationStyle(): Int {
        return R.style.DialogBottomToMiddle
    }

    override fun getDefaultWidth(): Int? {
        var screenWidth = Point()
        // If the dialog, window or display is missing, the Point stays at (0, 0), so the width
        // falls back to 0.
        dialog?.window?.windowManager?.defaultDisplay?.getSize(screenWidth)
        return screenWidth.x
    }

    override fun getDefaultGrivaty(): Int {
        return Gravity.BOTTOM
    }

    override fun getDefaultHeight(): Int? {
        // Returns null when there is no dialog or window yet; otherwise it returns the window's
        // current layout height.
        return dialog?.window?.attributes?.height
    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

    var listener: IPanelListener? = null

    override fun notify(notification: Notification2) {
        if (notification.id == EventIds2.dismissPanels) {
            // The visibility check means hidden panels, and panels not yet shown, ignore the
            // broadcast instead of calling dismiss.
            if (isVisible()) {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
