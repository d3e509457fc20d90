/*
 * Hosts a LiteWebComponent inside a fragment and passes lifecycle, view creation, key, status bar
 * and activity result events straight through to it. The component is built lazily from the
 * presenter's BaseEnv and the fragment context. The window gives it a callback that drops
 * animation requests, forwards status bar visibility and finishes the fragment on the UI thread.
 * The lifecycle overrides run the fragment's own handling first, then the component's.
 */
package com.yy.webservice.window.common

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import com.yy.appbase.callback.Marker
import com.yy.base.utils.runOnUiThreadBlocking
import com.yy.infrastructure.fragment.BaseFragment
import com.yy.infrastructure.nav.NavManager

const val KEY_WEB_ENV_SETTING = "KEY_WEB_ENV_SETTING"

open class LiteWebBaseWindow : BaseFragment<LiteWebContract.IPresenter, LiteWebContract.IView>(),
        Marker, LiteWebContract.IView {

    /**
     * Built on first access from any override, reading presenter and context at that moment, so
     * both must already be set.
     */
    private val mLiteWebComponent by lazy {
        LiteWebComponent(
                presenter.getBaseEnv(),
                context,
                object : ILiteWebComponentCallBack {
                    // The three animation callbacks accept the request and do nothing with it.
                    override fun setIsNoAnimation(isNoAnimation: Boolean) {
                    }

                    override fun setPushAnimation(animation: Animation) {
                    }

                    override fun setPopAnimation(animation: Animation) {
                    }

                    override fun showStatusBar(show: Boolean) {
                        this@LiteWebBaseWindow.showStatusBar(show)
                    }

                    override fun closeMySelf() {
                        // Blocks the calling thread until finish has run on the UI thread, so the
                        // component may call this from another thread.
                        runOnUiThreadBlocking {
                            this@LiteWebBaseWindow.finish()
                        }
                    }

                }
        )
    }

    val liteWebComponent: LiteWebComponent
        get() {
            return mLiteWebComponent
        }

    override fun initView() {
        mLiteWebComponent.initView(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        return mLiteWebComponent.onCreateView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLiteWebComponent.onCreate(arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLiteWebComponent.onViewCreated()
        // Resets the JS controller only when the navigation manager does not report a
        // LiteWebBaseWindow as the current fragment.
        if (NavManager.getCurrentFragment() !is LiteWebBaseWindow) {
            mLiteWebComponent.resetJsController()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        mLiteWebComponent.onResume()
    }

    override fun onPause() {
        super.onPause()
        mLiteWebComponent.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        mLiteWebComponent.onDestroy()
    }

    fun getCurrentWebViewUrl() : String{
        return mLiteWebComponent.currentWebViewUrl
    }

    override fun handleStatusBar(statusBarBg: View?): Boolean {
        return mLiteWebComponent.handleStatusBar(statusBarBg)
    }

    fun onWindowKeyEvent(keyCode: Int, event: KeyEvent): Boolean {
        return mLiteWebComponent.onKeyEvent(keyCode, event)
    }

    /**
     * Does not call super; the result goes only to the component.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mLiteWebComponent.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Finishes directly on the current thread, unlike closeMySelf.
     */
    override fun closeSelf() {
        finish()
    }

}
