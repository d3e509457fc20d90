/*
 * Per-type RecyclerView binder: creates a holder from inflater and parent, then binds one T item.
 */
package com.yy.lite.baseapi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

interface IItemViewBinder<T, VH : RecyclerView.ViewHolder> {
    fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): VH
    fun onBindViewHolder(holder: VH, item: T)
}
