/*
 * A base presenter whose constructor passes BaseEnv through to MvpPresenter.
 */
package com.yy.framework.core.ui.mvp

import com.yy.framework.core.BaseEnv

abstract class LiteMvpPresenter<V : IMvpView> constructor(environment: BaseEnv) : MvpPresenter<V>(environment) {
}
