/*
 * Supplies a Fragment built for a given Context, with an optional LifecycleOwner that defaults to
 * null.
 */
package com.yy.lite.bizapiwrapper.service.live

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

interface IFragmentHolder {
    fun getFragment(context: Context, lifecycleOwner: LifecycleOwner? = null): Fragment
}
