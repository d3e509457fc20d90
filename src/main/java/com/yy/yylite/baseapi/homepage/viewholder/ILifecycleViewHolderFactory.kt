/*
 * Builds a view holder of type T in a parent, with an optional lifecycle owner.
 */
package com.yy.yylite.baseapi.homepage.viewholder

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner

interface ILifecycleViewHolderFactory<T:IViewHolder> {

    fun createViewHolder(viewGroup: ViewGroup, lifecycleOwner: LifecycleOwner?): T
}
