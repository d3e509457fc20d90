package com.yy.infrastructure.fragment

import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

private const val TAG = "ExtraFragment"

/**
 * 加强功能的MvpFragment
 */
abstract class ExtraFragment<P : IMvpWindowPresenter<in V>, V : IMvpView> : BaseFragment<P, V>() {
    private var mDialogLinkManager: DialogLinkManager? = null
    /**
     * Created on first access with the context at that moment, and the same instance is reused
     * afterwards.
     */
    val dialogLinkManager: DialogLinkManager
        get() {
            if (mDialogLinkManager == null) {
                mDialogLinkManager = DialogLinkManager(context)
            }
            return mDialogLinkManager!!
        }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
