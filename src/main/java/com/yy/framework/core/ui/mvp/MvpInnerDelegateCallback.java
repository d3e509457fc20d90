package com.yy.framework.core.ui.mvp;

/**
 * The host of a view and its presenter (a window or fragment), as the MVP delegate sees it.
 * <p>
 * Declared in Java so that hosts implement it with getX()/setX() functions while callers read
 * them as properties (presenter, mvpView, mvpDelegate).
 */
public interface MvpInnerDelegateCallback<P extends IMvpWindowPresenter<? super V>, V extends IMvpView> {

    /**
     * Read by the delegate's attachView, so it must be set before a view is attached.
     */
    P getPresenter();

    void setPresenter(P presenter);

    V getMvpView();

    IMvpInnerDelegate<P, V> getMvpDelegate();

    P createPresenter();
}
