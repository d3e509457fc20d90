/*
 * Base for pop-up windows: a SimpleWindow built with autoBind false and the default WindowInfo.
 */
package com.yy.framework.core.ui.window

import android.content.Context
import com.yy.framework.core.ui.mvp.LiteMvpPresenter2
import com.yy.framework.core.ui.mvp.LiteMvpView

abstract class PopUpWindow<P : LiteMvpPresenter2<in V>, V : LiteMvpView> constructor(
    context: Context
) : SimpleWindow<P, V>(context, false) {
}
