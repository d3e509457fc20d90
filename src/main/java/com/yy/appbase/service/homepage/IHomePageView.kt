/*
 * Contract for building the home page root view for a tag, with an optional horizontal page change
 * callback.
 */
package com.yy.appbase.service.homepage

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.yy.base.utils.DontProguardClass

@DontProguardClass
interface IHomePageView  {

    fun createView(context: Context,tag:String,horizontalScrollCallback: ViewPager2.OnPageChangeCallback?):View
}
