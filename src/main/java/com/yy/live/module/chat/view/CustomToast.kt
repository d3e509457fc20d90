/*
 * Shows a long toast built from an inflated layout with a left label, an image and a right label,
 * placed near the bottom of the screen. Each call inflates a fresh view from the application
 * context and fills it. It then hands the view to ToastUtils, whose callback replaces the toast's
 * own view with the custom one.
 */
package com.yy.live.module.chat.view

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.yy.base.env.RuntimeContext
import com.yy.base.logger.KLog
import com.yy.base.utils.ResolutionUtils
import com.yy.base.utils.ToastUtils
import com.yy.lite.plugin.live.R

object CustomToast {

    /**
     * 自定义一个toast
     */
    fun toast(leftMsg: String?, drawable: Drawable?, rightMsg: String?) {
        // Nothing is shown only when both texts are empty and there is no image; any one of the
        // three is enough.
        if (TextUtils.isEmpty(leftMsg) && TextUtils.isEmpty(rightMsg) && drawable == null) {
            return
        }
        KLog.i("CustomToast") { "show custom toast: $leftMsg, $rightMsg" }
        val customToast = LayoutInflater.from(RuntimeContext.sApplicationContext)
                .inflate(R.layout.live_common_custom_toast_layout, null)
        val mLeftTitle = customToast.findViewById<View>(R.id.left_title) as TextView
        val mImage = customToast.findViewById<View>(R.id.image) as ImageView
        val mRightTitle = customToast.findViewById<View>(R.id.right_title) as TextView
        if (!TextUtils.isEmpty(leftMsg)) {
            mLeftTitle.text = leftMsg
        } else {
            // Null and empty text both end up as an empty label.
            mLeftTitle.text = ""
        }
        if (!TextUtils.isEmpty(rightMsg)) {
            mRightTitle.text = rightMsg
        } else {
            mRightTitle.text = ""
        }
        if (drawable != null) {
            mImage.setImageDrawable(drawable)
        } else {
            // Without a drawable, the image is removed from layout instead of being left as blank
            // space.
            mImage.visibility = View.GONE
        }
        // The empty message only makes ToastUtils build a toast. The block then sets gravity,
        // duration and the custom view, 100 dp up from the bottom edge.
        ToastUtils.showToast(RuntimeContext.sApplicationContext, "", Toast.LENGTH_LONG) { it.apply {
            setGravity(Gravity.BOTTOM, 0, ResolutionUtils.dip2Px(100f))
            duration = Toast.LENGTH_LONG
            if (customToast.parent != null) {
                if (customToast.parent is ViewGroup) {
                    (customToast as ViewGroup).removeView(customToast)
                }
            }
            view = customToast
        } }
    }

}
