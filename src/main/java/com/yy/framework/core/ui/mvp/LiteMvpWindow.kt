package com.yy.framework.core.ui.mvp

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.yy.framework.core.ui.WindowInfo
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.server.IWindowLifeCircle

/**
 * A window view with its presenter. On its first attach to the view tree it binds the presenter
 * (when [autoBind] is set) and then runs [onCreate] once; the lifecycle calls are passed on to a
 * presenter that is an [IWindowLifeCircle]. While resumed it holds the screen orientation its
 * [WindowInfo] names.
 */
abstract class LiteMvpWindow<P : LiteMvpPresenter2<in V>, V : LiteMvpView>(
    context: Context,
    private val autoBind: Boolean = true,
    windowInfo: WindowInfo = WindowInfo()
) : FrameLayout(context), MvpViewHost<P, V>, LiteMvpView {

    protected val mWindowInfo: WindowInfo = windowInfo
    private var mPresenter: P? = null
    private var mCreated = false
    private val mDialogLinkManager: DialogLinkManager by lazy { DialogLinkManager(context) }

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun getDialogLinkManager(): DialogLinkManager = mDialogLinkManager

    /** Valid once the presenter was created or set. */
    override fun getPresenter(): P = mPresenter!!

    override fun setPresenter(presenter: P) {
        mPresenter = presenter
    }

    @Suppress("UNCHECKED_CAST")
    override fun getMvpView(): V = this as V

    override fun createPresenter(): P {
        val presenter = getMvpDelegate().createPresenter()
        mPresenter = presenter
        return presenter
    }

    /** Creates the presenter and attaches this view to it. */
    fun bindPresenter() {
        createPresenter()
        getMvpDelegate().attachView(getMvpView())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!mCreated) {
            mCreated = true
            if (autoBind && mPresenter == null) {
                bindPresenter()
            }
            onCreate(null)
            lifeCircle()?.onCreate(null)
        }
    }

    open fun onCreate(savedInstanceState: Bundle?) {}

    open fun onResume() {
        val orientation = mWindowInfo.orientation
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            (context as? Activity)?.requestedOrientation = orientation
        }
        lifeCircle()?.onResume()
    }

    open fun onPause() {
        lifeCircle()?.onPause()
    }

    open fun onDestroy() {
        lifeCircle()?.onDestroy()
    }

    /** The layers a layered window stacks (see LayerWindow): base, ext, button and bar. */
    protected open fun onCreateBaseLayer(): ViewGroup = FrameLayout(context)

    protected open fun onCreateExtLayer(): RelativeLayout = RelativeLayout(context)

    protected open fun onCreateButtonLayer(): RelativeLayout = RelativeLayout(context)

    protected open fun onCreateBarLayer(): RelativeLayout = RelativeLayout(context)

    /** Key-down events reach the window here first; return true to consume one. */
    open fun onWindowKeyDown(keyCode: Int, event: KeyEvent): Boolean = false

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && onWindowKeyDown(event.keyCode, event)) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    private fun lifeCircle(): IWindowLifeCircle? = mPresenter as? IWindowLifeCircle
}
