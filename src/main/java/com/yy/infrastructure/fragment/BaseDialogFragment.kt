/*
 * Binds a dialog fragment's lifecycle to an MVP presenter. When the fragment attaches, onPostInit
 * builds a presenter through a lazily created LiteMvpInnerDelegate, stores it in p, and attaches
 * this fragment as its view. After that, each lifecycle callback forwards to p when p implements
 * IWindowLifeCircle. The one exception is onStart, which forwards only when p is an MvpPresenter.
 * Because p is only set on attach, getPresenter must not run before onAttach unless setPresenter
 * was called first.
 */
package com.yy.infrastructure.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.yy.base.logger.KLog
import com.yy.framework.core.ui.mvp.IMvpInnerDelegate
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.framework.core.ui.mvp.LiteMvpInnerDelegate
import com.yy.framework.core.ui.mvp.MvpInnerDelegateCallback
import com.yy.framework.core.ui.mvp.MvpPresenter
import com.yy.framework.core.ui.server.IWindowLifeCircle

abstract class BaseDialogFragment<P : IMvpWindowPresenter<in V>, V : IMvpView> :
    AbstractDialogFragment(), IMvpView, MvpInnerDelegateCallback<P, V>, IWindowLifeCircle {
    private companion object {
        const val TAG = "BaseDialogFragment"
    }

    /**
     * Created on the first getMvpDelegate call and reused after that.
     */
    private var mMvpInnerDelegate: IMvpInnerDelegate<out P, V>? = null
    protected var mIsPaused = true
    /**
     * Null until createPresenter or setPresenter runs, and every forwarding callback checks it
     * first.
     */
    private var p: P? = null

    override fun getMvpDelegate(): IMvpInnerDelegate<P, V> {
        if (null == mMvpInnerDelegate) {
            mMvpInnerDelegate = LiteMvpInnerDelegate(this)
        }
        return mMvpInnerDelegate as LiteMvpInnerDelegate<P, V>
    }

    override fun onNewBundle(bundle: Bundle?) {
        if (p != null && p is IWindowLifeCircle) {
            (p as IWindowLifeCircle).onNewBundle(arguments)
        }
    }

    /**
     * Saves the result in p so that the lifecycle forwarding and getPresenter see the same
     * instance.
     */
    override fun createPresenter(): P {
        p = mvpDelegate.createPresenter()
        return p!!
    }

    override fun setPresenter(presenter: P) {
        p = presenter
    }

    /**
     * Throws NullPointerException if neither createPresenter nor setPresenter has run yet.
     */
    override fun getPresenter(): P {
        return p!!
    }

    override fun getMvpView(): V {
        // Unchecked cast, so a subclass must itself implement V.
        return this as V
    }

    /**
     * Runs on every onAttach, so each attach creates a fresh presenter; the cast throws
     * ClassCastException if the delegate's presenter is not an MvpPresenter.
     */
    fun onPostInit(bundle: Bundle?) {
        KLog.i(TAG) { "onCreate: $this" }
        // the created presenter must be an MvpPresenter
        createPresenter() as MvpPresenter<V>
        mvpDelegate.attachView(this as V)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onAttach runs before onCreate, so p is normally already set here.
        if (p != null && p is IWindowLifeCircle) {
            (p as IWindowLifeCircle).onCreate(arguments)
        }
        // Only a restore with non-null saved state triggers onNewBundle.
        if (savedInstanceState != null) {
            onNewBundle(savedInstanceState)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        KLog.i(TAG) { "onAttach: $this" }
        onPostInit(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KLog.i(TAG) { "onViewCreated: $this" }
        // Subclass views exist before the presenter hears onViewCreated.
        initView()
        if (p != null && p is IWindowLifeCircle) {
            (p as IWindowLifeCircle).onViewCreated()
        }
    }

    override fun onStart() {
        KLog.i(TAG) { "onStart:$this" }
        super.onStart()
        // Checks MvpPresenter, not IWindowLifeCircle as the other callbacks do.
        if (p != null && p is MvpPresenter<*>) {
            (p as MvpPresenter<*>).onStart()
        }
    }

    override fun onResume() {
        super.onResume()
        KLog.i(TAG) { "onResume: $this" }
        if (p != null && p is IWindowLifeCircle) {
            (p as IWindowLifeCircle).onResume()
        }
    }

    override fun onPause() {
        KLog.i(TAG) { "onPause: $this" }
        super.onPause()
        if (p != null && p is IWindowLifeCircle) {
            (p as IWindowLifeCircle).onPause()
        }
    }

    override fun onStop() {
        KLog.i(TAG) { "onStop:$this" }
        super.onStop()
        if (p != null && p is IWindowLifeCircle) {
            (p as IWindowLifeCircle).onStop()
        }
    }

    override fun onDestroyView() {
        KLog.i(TAG) { "onDestroyView:$this" }
        super.onDestroyView()
        if (p != null && p is IWindowLifeCircle) {
            (p as IWindowLifeCircle).onDestroyView()
        }
    }

    override fun onDestroy() {
        KLog.i(TAG) { "onDestroy: $this" }
        super.onDestroy()
        if (p != null && p is IWindowLifeCircle) {
            (p as IWindowLifeCircle).onDestroy()
        }
    }

    override fun onDetach() {
        KLog.i(TAG) { "onDetach:$this" }
        super.onDetach()
        if (p != null && p is IWindowLifeCircle) {
            (p as IWindowLifeCircle).onDetach()
        }
    }

    protected open fun initView() {}
    override fun onViewCreated() {}
    open fun finish() {
        KLog.i(TAG) { "finish $this" }
        // requireActivity throws IllegalStateException once the fragment is detached.
        requireActivity().onBackPressed()
    }
}
