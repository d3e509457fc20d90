package com.yy.appbase.ui.widget.homepage

/**
 * The adapter of plugin view holders; [ViewType] marks the Int that names a holder's kind.
 */
interface IPluginAdapter {
    @Retention(AnnotationRetention.SOURCE)
    annotation class ViewType
}
