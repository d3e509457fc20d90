/*
 * One top right item, which builds its view from a lifecycle owner and a context.
 */
package com.yy.appbase.service.homepage

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner

interface ITopRightItem {
    fun getItemView(lifecycleOwner: LifecycleOwner, context: Context): View
}
