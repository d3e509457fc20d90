package com.yy.appbase.dialog.mvp

import android.os.Bundle
import com.yy.framework.core.ui.mvp.IMvpPresenter
import com.yy.framework.core.ui.mvp.LiteMvpView

/**
 * The presenter of an MVP dialog: set up once when the dialog is made (onInit); it may keep state
 * across a re-creation (onSaveInstanceState, nothing kept by default).
 */
interface IMvpDialogPresenter<V : LiteMvpView> : IMvpPresenter<V> {

    fun onInit()

    fun onSaveInstanceState(bundle: Bundle?) {}
}
