/*
 * Base window for a live channel that relays host lifecycle callbacks to an MVP presenter and
 * records progress in companion-level flags. A host first calls onAttachLifecycleOwner and
 * onAttachContext. It then drives onCreate, onViewCreated, onStart/onResume and their
 * counterparts, most of which log and forward to the presenter. The flags live in the companion
 * object, so every instance shares them.
 */
package com.yy.live.module.channel.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.yy.base.logger.KLog
import com.yy.framework.core.ui.dialog.DialogLinkManager
import com.yy.framework.core.ui.mvp.LiteMvpPresenter
import com.yy.framework.core.ui.server.IWindowLifeCircle
import com.yy.live.module.channel.ILiveChannelWindow
import com.yy.live.module.channel.LiveChannelWindow

private const val TAG = "BaseLiveChannelWindow"

abstract class BaseLiveChannelWindow : IWindowLifeCircle,
        ILiveChannelWindow {
    companion object {
        /**
         * Built on first access only, after which every caller gets the same LiveChannelWindow.
         * The flags below are set to true by the callbacks, and nothing in this class resets them.
         */
        val mInstance: BaseLiveChannelWindow by lazy { LiveChannelWindow() }
        var hadCreate: Boolean = false
        var hadAttachContext = false
        var hadViewCreate = false
        var needCallOnNewBundle = false
    }


    abstract fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View?
    abstract val presenter: LiteMvpPresenter<ILiveChannelWindow>
    /**
     * Reading either lateinit field before its attach method runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLifecycleOwner: LifecycleOwner
        protected set
    lateinit var mContext: Context
        protected set


    private var mDialogLinkManager: DialogLinkManager? = null

    // Created lazily, only once a context has been attached
    val dialogLinkManager: DialogLinkManager?
        get() {
            // The isInitialized check makes the getter return null before onAttachContext instead
            // of throwing. After that the manager is created once and reused, so a later context
            // is not passed to it.
            if (mDialogLinkManager == null && this::mContext.isInitialized) {
                mDialogLinkManager = DialogLinkManager(mContext)
            }
            return mDialogLinkManager
        }

    open fun onAttachLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        mLifecycleOwner = lifecycleOwner
    }


    open fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        KLog.i(TAG) { "[onViewCreated]" }

        // The presenter is attached before initView so that view setup can use it, and
        // presenter.onViewCreated runs only after initView finishes.
        presenter.attachView(this)
        initView()
        presenter.onViewCreated()
        hadViewCreate = true

    }


    open fun showStatusBar(show: Boolean) {
        KLog.i(TAG) { "[showStatusBar]" }
    }

    open fun initView() {
        KLog.i(TAG) { "[initView]" }
    }

    open fun onCreateEnterWindow(bundle: Bundle?, hadCreate: Boolean) {
        KLog.i(TAG) { "[onCreateEnterWindow]" }
    }


    override fun onStart() {
        KLog.i(TAG) { "[onStart]" }
        presenter.onStart()
    }

    override fun onStop() {
        KLog.i(TAG) { "[onStop]" }
        presenter.onStop()
    }

    override fun onDestroyView() {
        KLog.i(TAG) { "[onDestroyView]" }
    }


    override fun onCreate(bundle: Bundle?) {
        KLog.i(TAG) { "[onCreate]" }
        presenter.onCreate(bundle)
        hadCreate = true
    }

    override fun onDestroy() {
        KLog.i(TAG) { "[onDestroy]" }
    }

    override fun onAttach(context: Context) {

    }

    override fun onNewBundle(bundle: Bundle?) {


        KLog.i(TAG) { "[onNewBundle]" }

        presenter.onNewBundle(bundle)
    }

    override fun onPause() {
        KLog.i(TAG) { "[onPause]" }
        presenter.onPause()
    }

    override fun onResume() {
        KLog.i(TAG) { "[onResume]" }
        presenter.onResume()
        // This flag is set on every resume and is not cleared anywhere in this class.
        needCallOnNewBundle = true
    }

    /**
     * This no-argument overload only notifies the presenter. It does not attach the view, call
     * initView or set hadViewCreate.
     */
    override fun onViewCreated() {
        KLog.i(TAG) { "[onViewCreated]" }
        presenter.onViewCreated()
    }

    override fun onDetach() {
    }

    abstract fun onWindowBackKeyEvent(): Boolean
    /**
     * The default returns false, so the status bar is not handled unless a subclass overrides
     * this.
     */
    open fun handleStatusBar(statusBarBg: View?, function: ((Boolean) -> Unit)?): Boolean {
        return false
    }

    open fun onJoinChannelAndYLK() {


    }

    open fun onAttachContext(context: Context) {
        KLog.i(TAG) { "[onFirstAttach]" }

        this.mContext = context
        hadAttachContext = true
    }

    interface ILiveChannelFragmentCallback {
        fun updateCurrentScreenOrientation(orientation: Int)
        fun finish()
        fun getFragmentKey(): String
    }

    open fun setCallBack(callback: ILiveChannelFragmentCallback?) {

    }

}
