/*
 * Presenter for pages that need no view logic; attaching does nothing.
 */
package com.yy.infrastructure.fragment

import com.yy.framework.core.BaseEnv
import com.yy.framework.core.ui.mvp.MvpPresenter

class EmptyMvpPresenter(val baseEnv: BaseEnv) : MvpPresenter<IEmptyMvpView>(baseEnv) {
    override fun attachView(view: IEmptyMvpView) {
    }
}
