/*
 * Shows a confirmation dialog with an icon, a message and two text buttons, each with its own text
 * color and a callback that receives the fragment's Dialog. Builder gathers these values with
 * defaults (warning icon, black text, no callbacks), and build hands them to the primary
 * constructor, whose fields hold them. onCreateView inflates the layout and keeps its root, then
 * onViewCreated copies the fields into the views and installs the click listeners, so values must
 * be set before the view is created. showDialog attaches the fragment to the child fragment
 * manager of NavManager's current fragment.
 */
package com.yy.yylite.asyncvideo.infopanel2.ui

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.yy.base.image.RecycleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.utils.ResolutionUtils
import com.yy.infrastructure.fragment.AbstractDialogFragment
import com.yy.infrastructure.nav.NavManager
import com.yy.yylite.asyncvideo.R
import satellite.yy.com.Satellite

/**
 * 确认弹窗.
 */

class ConfirmDialog constructor(@DrawableRes private var iconId: Int, private var message: String,
        private var leftText: String,@ColorInt private var leftTextColor: Int, private var leftBtnCallback: ((Dialog) -> Unit)?,
                                private var rightText: String,@ColorInt private var rightTextColor: Int, private var rightBtnCallback: ((Dialog) -> Unit)?) : AbstractDialogFragment() {

    /**
     * Gives icon resource 0, empty strings, black text and null callbacks, so a tap on either
     * button only tracks and logs.
     */
    constructor() : this(0, "", "", Color.BLACK, null, "", Color.BLACK, null)

    /**
     * Set in onCreateView and read in onViewCreated; while it is null the let block there binds
     * nothing.
     */
    private var rootView: View? = null

    /**
     * Each setter returns this same Builder so calls chain; every build call makes a new dialog
     * from the values held at that moment.
     */
    class Builder {
        @DrawableRes private var iconRes: Int = R.drawable.warn_icon
        private var message: String = ""
        private var leftText: String = ""
        @ColorInt private var leftTextColor: Int = Color.BLACK
        private var rightText: String = ""
        @ColorInt private var rightTextColor: Int = Color.BLACK
        private var leftCallback: ((Dialog) -> Unit)? = null
        private var rightCallback: ((Dialog) -> Unit)? = null

        /**
         * Called with no argument, it restores the default warning icon.
         */
        fun setIconRes(@DrawableRes iconRes: Int = R.drawable.warn_icon): Builder{
            this.iconRes = iconRes
            return this
        }

        fun setMessage(message: String): Builder{
            this.message = message
            return this
        }

        /**
         * Sets text, color and callback together, so a second call replaces all three; if never
         * called, the left callback stays null and the button shows empty text.
         */
        fun setLeftButton(text: String, @ColorInt color: Int = Color.BLACK, callback: (Dialog) -> Unit): Builder{
            this.leftText = text
            this.leftTextColor = color
            this.leftCallback = callback
            return this
        }

        fun setRightButton(text:String, @ColorInt color: Int = Color.BLACK, callback: (Dialog) -> Unit): Builder{
            this.rightText = text
            this.rightTextColor = color
            this.rightCallback = callback
            return this
        }

        fun build(): ConfirmDialog{
            return ConfirmDialog(iconRes, message, leftText, leftTextColor, leftCallback, rightText, rightTextColor, rightCallback)
        }
    }

    /**
     * 280 dp converted to pixels for the current screen density.
     */
    override fun getDefaultWidth(): Int? {
        return ResolutionUtils.dip2Px(280F)
    }


    override fun shouldOverrideCustomDialog(): Boolean {
        return true
    }

    /**
     * Requires NavManager to have a current fragment, since the !! throws otherwise; the tag
     * defaults to an empty string.
     */
    fun showDialog(tag: String = ""){
        this.show(NavManager.getCurrentFragment()!!.childFragmentManager, tag)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.rootView = inflater.inflate(R.layout.dialog_confirm, container, false)
        return this.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.rootView?.let { root ->
            val mDialogIcon = root.findViewById<RecycleImageView>(R.id.mConfirmDialogIcon)
            ImageLoader.loadImage(mDialogIcon, iconId)

            root.findViewById<TextView>(R.id.mConfirmDialogMessage).text = message

            root.findViewById<TextView>(R.id.mConfirmDialogLeftBtn).text = leftText
            root.findViewById<TextView>(R.id.mConfirmDialogLeftBtn).setTextColor(leftTextColor)
            root.findViewById<TextView>(R.id.mConfirmDialogLeftBtn).setOnClickListener(object : View.OnClickListener {
                // Each listener keeps its own timestamp, so a tap on one button never blocks the
                // other.
                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    // Tracking and logging run before the time check, so they happen for ignored
                    // taps too.
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // 250ms 内的重复点击不响应
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        // The callback gets the fragment's Dialog rather than the fragment; the
                        // code shown never dismisses it, so closing is up to the callback.
                        leftBtnCallback?.invoke(dialog!!)
                    }
                    // Updated after every tap, ignored ones included: taps at t, t+200 and t+400
                    // ms fire only the first, since each gap to the previous tap is under 250 ms.
                    lastClickTime = System.currentTimeMillis()
                }
            })

            // The right button is wired the same way as the left, with its own text, color,
            // callback and double-tap window.
            root.findViewById<TextView>(R.id.mConfirmDialogRightBtn).text = rightText
            root.findViewById<TextView>(R.id.mConfirmDialogRightBtn).setTextColor(rightTextColor)
            root.findViewById<TextView>(R.id.mConfirmDialogRightBtn).setOnClickListener(object : View.OnClickListener {
                private var lastClickTime: Long = 0

                override fun onClick(v: View) {
                    Satellite.trackView(v, null)
                    Log.d("ViewPlugin", "onclick sate!")
                    // 250ms 内的重复点击不响应
                    if (System.currentTimeMillis() - lastClickTime < 250) {
                        Log.d("ViewPlugin", "click abort!")
                    } else {
                        rightBtnCallback?.invoke(dialog!!)
                    }
                    lastClickTime = System.currentTimeMillis()
                }
            })

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
