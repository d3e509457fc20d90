package com.yy.appbase.ui.widget.divider

import androidx.recyclerview.widget.RecyclerView

/**
 * Marks an Int that is a list orientation: [RecyclerView.HORIZONTAL] or [RecyclerView.VERTICAL].
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY, AnnotationTarget.FIELD)
annotation class Orientation
