/*
 * Builds the view to insert from a context and a parent group.
 */
package com.yy.appbase.service

import android.content.Context
import android.view.View
import android.view.ViewGroup

interface IInsertViewHolder {
    fun getView(context: Context, parent: ViewGroup): View
}
