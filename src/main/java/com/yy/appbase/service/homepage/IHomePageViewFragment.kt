/*
 * Contract for creating a possibly null page fragment from an optional bundle, a position and
 * data, and for hearing selection changes.
 */
package com.yy.appbase.service.homepage

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.yy.base.utils.DontProguardClass

@DontProguardClass
interface IHomePageViewFragment<T> {

    fun createFragment(bundle: Bundle? = null,position:Int, data: T? = null):Fragment?

    fun onPageSelected()

    fun onPageUnSelected()
}
