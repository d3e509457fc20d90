/*
 * A presenter type bound to window views, adding no members.
 */
package com.yy.framework.core.ui.mvp

interface IMvpWindowPresenter<V : IMvpView> : IMvpPresenter<V> {

}
