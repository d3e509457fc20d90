/*
 * Base presenter for dialog views that adds a ServiceManager, which subclasses reach as
 * mServiceManager, and passes each lifecycle callback on to MvpPresenter. onCreate, onStart and
 * onSaveInstanceState are final, while onInit, onResume, onPause and onDestroy stay open to
 * subclasses.
 */
package com.yy.appbase.dialog.mvp

import android.os.Bundle
import com.yy.appbase.service.ServiceManager
import com.yy.framework.core.BaseEnvironment
import com.yy.framework.core.ui.mvp.LiteMvpView
import com.yy.framework.core.ui.mvp.MvpPresenter

abstract class MvpDialogPresenter<V : LiteMvpView>(environment: BaseEnvironment, protected val mServiceManager: ServiceManager) : MvpPresenter<V>(environment), IMvpDialogPresenter<V> {
    override fun onInit() {
        // Does nothing by default; subclasses may override.
    }

    /**
     * Final with only a super call, so subclasses keep the parent's state saving as it is.
     */
    final override fun onSaveInstanceState(bundle: Bundle?) {
        super.onSaveInstanceState(bundle)
    }

    final override fun onStart() {
        super.onStart()
    }

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
