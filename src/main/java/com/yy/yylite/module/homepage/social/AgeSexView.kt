/*
 * A row widget that inflates age_sex_layout into itself. setSexAndAge shows an age number beside a
 * sex icon, and picks the container background from the same flag.
 */
package com.yy.yylite.module.homepage.social

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.yy.base.memoryrecycle.drawablerecycle.DrawableUtil
import com.yy.yylite.R
import kotlinx.android.synthetic.main.age_sex_layout.view.*

class AgeSexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    // The layout is inflated during construction, so ageView and ageViewContainer resolve before
    // any setSexAndAge call.
    init {
        init(context)
    }

    fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.age_sex_layout, this, true)
    }

    fun setSexAndAge(isMale: Boolean, age: Int) {
        var sexLc: Drawable? = null
        if (isMale) {
            sexLc = DrawableUtil.getDrawable(R.drawable.near_by_male_icon)
            ageViewContainer?.setBackgroundResource(R.drawable.profile_male_bg)
        } else {
            sexLc = DrawableUtil.getDrawable(R.drawable.near_by_female_icon)
            ageViewContainer?.setBackgroundResource(R.drawable.profile_fmale_bg)
        }
        // setCompoundDrawables draws only within explicit bounds, so the icon gets its intrinsic
        // minimum size first.
        sexLc?.setBounds(0, 0, sexLc.minimumWidth, sexLc.minimumHeight)
        ageView?.setCompoundDrawables(sexLc, null, null, null)
        // The age is shown as plain decimal with no range check, so 0 or a negative value is
        // displayed as given.
        ageView?.text = age.toString()
    }

}
