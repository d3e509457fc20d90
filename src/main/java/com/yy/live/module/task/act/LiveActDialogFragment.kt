package com.yy.live.module.task.act

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ScreenUtils
import com.yy.base.utils.runOnUiThread
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.infrastructure.nav.NavManager
import com.yy.lite.plugin.live.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.UI
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows caller-supplied content in a non-modal, transparent window near the bottom-right corner.
 */
class LiveActDialogFragment : AbstractDialogFragment() {
    private var contentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogGeneralStyle)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Neither back presses nor outside taps dismiss the dialog; it stays until it is removed.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val w = dialog.window
        w?.apply {
            // Dimming is turned off and the background made transparent, so only the content view
            // is visible over the screen.
            setDimAmount(0f)
            setGravity(Gravity.RIGHT or Gravity.BOTTOM)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A non-focusable window does not take key focus, so the screen below keeps receiving
            // input.
            setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )
            val lp = this.attributes
            // With bottom gravity, y is the offset from the bottom edge, 60 dp here by default.
            lp.y = ResolutionUtils.dip2Px(60f)
            this.attributes = lp
        }

        return dialog
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_layout_live_act_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener returns false, so touches on the container are never consumed by it.
        requireView().findViewById<FrameLayout?>(R.id.fl_live_act_container)?.setOnTouchListener { _, _ -> false }
        // Attaches content that was passed to updateView before this fragment's view existed.
        updateView(contentView)
    }

    /**
     * The dialog's size comes from dimension resources.
     */
    override fun getDefaultHeight(): Int? {
        return resources.getDimensionPixelSize(R.dimen.live_act_bar_height)
    }

    override fun getDefaultWidth(): Int? {
        return resources.getDimensionPixelSize(R.dimen.live_act_bar_max_width)
    }

    /**
     * Stores the content so it can be attached later, then swaps it into the container if the view
     * already exists; a null argument changes nothing.
     */
    fun updateView(rootView: View?) {
        rootView?.let {
            contentView = it
            // the fragment's view is absent until it has been added and created
            view?.findViewById<FrameLayout?>(R.id.fl_live_act_container)?.removeAllViews()
            // Removing all children first keeps exactly one content view in the container.
            view?.findViewById<FrameLayout?>(R.id.fl_live_act_container)?.addView(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Sets the window's offset from the bottom; y that is zero or less, or at least the screen
         * height, falls back to 60 dp (for example, 3000 on a 2000-px-tall screen).
         */
        fun updatePosition(x: Int, y: Int) {
            if (x > 0) {
                ScreenUtils.getInstance().widthPixels
            }
            val validY = if (y > 0) {
                if (y >= ScreenUtils.getInstance().heightPixels) {
                    ResolutionUtils.dip2Px(60f)
                } else {
                    y
                }
            } else {
                ResolutionUtils.dip2Px(60f)
            }
            // The window is changed on the UI thread, and nothing happens if no dialog with this
            // tag is attached to the current fragment.
            runOnUiThread {
                (NavManager.getCurrentFragment()?.childFragmentManager?.findFragmentByTag(TAG) as? LiveActDialogFragment)?.apply {
                    dialog?.window?.apply {
                        val lp = this.attributes
                        lp.y = validY
                        this.attributes = lp
                    }
                }
            }
        }

        private const val TAG = "LiveActDialogFragment"
        /**
         * Reuses the dialog already attached under TAG in the current fragment's child manager, or
         * creates one, and hands it the content view.
         */
        fun show(rootView: View) {
            NavManager.getCurrentFragment()?.apply {
                childFragmentManager?.let { fm ->
                    (fm.findFragmentByTag(TAG) as? LiveActDialogFragment ?: LiveActDialogFragment()).apply {
                        updateView(rootView)
                        // Only a new dialog is added, so repeated calls just replace the content.
                        if (!this.isAdded) {
                            // commitAllowingStateLoss does not throw if the host's state has
                            // already been saved.
                            fm.beginTransaction().add(this, TAG).commitAllowingStateLoss()
                            KLog.i(TAG) { "fragment.show -->$this" }
                            GlobalScope.launch(UI) {
                                // Ten seconds after the first show, the window moves to 500 dp
                                // above the bottom, or to 60 dp if that is not below the screen
                                // height.
                                delay(10000)
                                updatePosition(0, ResolutionUtils.dip2Px(500f))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }
}
