/*
 * Wires an MVP presenter into the Android fragment lifecycle, tracks enter-animation state and
 * controls back navigation. onAttach creates the presenter through a lazily built
 * LiteMvpInnerDelegate and attaches this fragment as its view. Later lifecycle callbacks are
 * logged and forwarded to the presenter when it implements IWindowLifeCircle; onStart is forwarded
 * only when it is an MvpPresenter. Enter animations post a delayed runnable on a shared
 * main-thread handler that toggles isEnterAnimating, and finish will not pop the back stack while
 * that flag is set. The flags mHasViewDestroyed, mIsPaused and mFinishing carry view-recreation
 * and teardown state between these callbacks.
 */
package com.yy.infrastructure.fragment

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.annotation.CallSuper
import androidx.navigation.fragment.findNavController

import com.yy.base.logger.KLog
import com.yy.framework.core.ui.mvp.IMvpInnerDelegate
import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter
import com.yy.framework.core.ui.mvp.LiteMvpInnerDelegate
import com.yy.framework.core.ui.mvp.MvpInnerDelegateCallback
import com.yy.framework.core.ui.mvp.MvpPresenter
import com.yy.framework.core.ui.server.IWindowLifeCircle
import com.yy.infrastructure.nav.NavManager

import kotlinx.coroutines.cancel

abstract class BaseFragment<P : IMvpWindowPresenter<in V>, V : IMvpView> : StatusBarFragment(), IMvpView, MvpInnerDelegateCallback<P, V>, IWindowLifeCircle {

    companion object {
        private const val TAG = "BaseFragment"

        /**
         * One handler is shared by every instance, so callbacks are removed through each
         * instance's own runnable rather than by clearing the handler.
         */
        val mHandler: Handler = Handler(Looper.getMainLooper())
    }

    /**
     * Set by onEnterAnimationStart and cleared by onEnterAnimationEnd or onDestroyView; finish
     * checks it to ignore back presses during an enter animation.
     */
    var isEnterAnimating = false
        private set

    /**
     * Set once a back-stack pop is requested or onDestroy runs, and cleared again in onResume.
     */
    protected var mFinishing = false
        private set

    //view是否已被销毁
    protected var mHasViewDestroyed = false

    //是否Paused状态
    protected var mIsPaused = true

    /**
     * Lazy, but onDestroy reads it, so it is built at destroy time even if no dialog was ever
     * queued.
     */
    val dialogQueueManager by lazy {
        DialogQueueManager(this, lifecycleScope)
    }

    private var mMvpInnerDelegate: IMvpInnerDelegate<P, V>? = null

    /**
     * Builds the delegate on the first call and returns the same one afterwards.
     */
    override fun getMvpDelegate(): IMvpInnerDelegate<P, V> {
        if (mMvpInnerDelegate == null) {
            mMvpInnerDelegate = LiteMvpInnerDelegate<P, V>(this)
        }
        return mMvpInnerDelegate as LiteMvpInnerDelegate<P, V>
    }

    private var p: P? = null
    /**
     * Keeps the presenter in p; getPresenter throws a NullPointerException if called before this
     * or setPresenter.
     */
    override fun createPresenter(): P {
        p = getMvpDelegate().createPresenter()
        return p!!
    }

    override fun setPresenter(presenter: P) {
        p = presenter
    }

    override fun getPresenter(): P {
        return p!!
    }

    override fun getMvpView(): V {
        return this as V
    }

    @CallSuper
    fun onPostInit(bundle: Bundle?) {
        // Called from onAttach, which runs before onCreate, so p is already set when onCreate
        // forwards to it. The presenter is created before the view is attached.
        createPresenter() as MvpPresenter<V>
        getMvpDelegate().attachView(getMvpView())
    }

    override fun onNewBundle(bundle: Bundle?) {
        (p as? IWindowLifeCircle)?.onNewBundle(bundle)
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        KLog.i(TAG) { "onCreate: $this" }
        (p as? IWindowLifeCircle)?.onCreate(arguments)

        // A saved state bundle is routed through onNewBundle, which hands it to the presenter.
        savedInstanceState?.let {
            onNewBundle(savedInstanceState)
        }
    }

    @CallSuper
    override fun onAttach(context: Context) {
        super.onAttach(context)
        KLog.i(TAG) { "onAttach: $this" }
        onPostInit(arguments)
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KLog.i(TAG) { "onViewCreated: $this" }
        // A true flag means onDestroyView already ran on this instance, so the view is reattached
        // to the delegate, and initView is skipped when shouldKeepView() returns true.
        if (mHasViewDestroyed) { // view recreated after returning from the back stack
            getMvpDelegate().attachView(getMvpView())

            if (!shouldKeepView()) {
                initView()
            }
        } else {
            initView()
        }
        (p as? IWindowLifeCircle)?.onViewCreated()
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        KLog.i(TAG) { "onStart:$this" }
        (p as? MvpPresenter<*>)?.onStart()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        KLog.i(TAG) { "onResume: $this" }
        // Cleared on resume, so a fragment that came back from the back stack can be finished
        // again.
        mIsPaused = false
        (p as? IWindowLifeCircle)?.onResume()
        mHasViewDestroyed = false
        mFinishing = false
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        KLog.i(TAG) { "onPause: $this" }
        mIsPaused = true
        (p as? IWindowLifeCircle)?.onPause()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        KLog.i(TAG) { "onStop:$this" }
        (p as? IWindowLifeCircle)?.onStop()
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        KLog.i(TAG) { "onDestroyView:$this" }
        (p as? IWindowLifeCircle)?.onDestroyView()

        mHasViewDestroyed = true
        // Drops a pending animation-end callback so it cannot run after the view is gone; the flag
        // is reset here instead.
        mHandler.removeCallbacks(mEnterAnimationEndRunnable)
        isEnterAnimating = false

    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        KLog.i(TAG) { "onDestroy: $this" }
        (p as? IWindowLifeCircle)?.onDestroy()
        dialogQueueManager.onDestroy()
        // Cancels coroutines in lifecycleScope after the dialog queue has been shut down.
        lifecycleScope.cancel()
        mFinishing = true
    }

    @CallSuper
    override fun onDetach() {
        super.onDetach()
        KLog.i(TAG) { "onDetach:$this" }
        (p as? IWindowLifeCircle)?.onDetach()
    }

    override val defaultKey: String
        get() {
            // A single-instance fragment is keyed by class name alone, for example "a.b.Foo";
            // otherwise the hash code is appended, for example "a.b.Foo:12345", giving each
            // instance its own key.
            return if (isSingleInstance) {
                javaClass.canonicalName
            } else {
                javaClass.canonicalName + ":" + hashCode()
            }
        }

    open fun onBackPressed() {
        finish()
    }

    open fun dispatchKeyEvent(keyEvent: KeyEvent?): Boolean {
        // Returns whatever the presenter's dispatchKeyEvent returns.
        return (p as? MvpPresenter<*>)?.dispatchKeyEvent(keyEvent)!!
    }

    @Synchronized
    open fun finish() {
        KLog.i(TAG) { "finish $this isFinishing $mFinishing" }
        if (isEnterAnimating) {
            KLog.i(TAG) { "[onBackPressed] but is enter animating, so skip" }
            return
        }
        if (this@BaseFragment != NavManager.getCurrentFragment()) {
            KLog.i(TAG) { "[onBackPressed] is not the same Fragment, so skip" }
            return
        }
        if (!mFinishing) {
            mFinishing = true
            findNavController().popBackStack()
        }

    }

    @CallSuper
    final override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        KLog.i(TAG) { "onCreateAnimation transit = $transit enter = $enter nextAnim = $nextAnim this = $this" }
        val anim = getEnterAnimation(transit, enter, nextAnim)
        if (enter && anim != null) {
            postAnimationCallback(anim.duration)
        }
        KLog.i(TAG) { "onCreateAnimation anim = $anim" }
        return anim
    }

    @CallSuper
    final override fun onCreateAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        KLog.i(TAG) { "onCreateAnimator transit = $transit enter = $enter nextAnim = $nextAnim this = $this" }
        var anim = getEnterAnimator(transit, enter, nextAnim)
        // If no Animator is supplied but a resource id is given, the resource is loaded first as
        // an Animation, then as an Animator. This is only to read its duration for the timer; null
        // is still returned, so the framework applies the resource itself.
        if (enter) {
            if (anim != null) {
                postAnimationCallback(anim.duration)
            } else if (nextAnim != 0) {
                //允许开发者未实现getAnimator的情况下，一些特定场景的Fragment，仍然可以支持官方原生动画的能力
                var loadSuccess = false
                try {
                    val animation = AnimationUtils.loadAnimation(context, nextAnim)
                    if (animation != null) {
                        loadSuccess = true
                        postAnimationCallback(animation.duration)
                    }
                } catch (e: Exception) {
                    KLog.i(TAG) { "onCreateAnimator loadAnimation error = $e" }
                }

                if (!loadSuccess) {
                    try {
                        //作为Animation加载失败时，尝试作为Animator加载
                        val animator = AnimatorInflater.loadAnimator(context, nextAnim)
                        if (animator != null) {
                            loadSuccess = true
                            postAnimationCallback(animator.duration)
                        }
                    } catch (e: Exception) {
                        KLog.i(TAG) { "onCreateAnimator loadAnimator error = $e" }
                    }
                }

                KLog.i(TAG) { "onCreateAnimator loadSuccess = $loadSuccess" }
            }
        }
        KLog.i(TAG) { "onCreateAnimator anim = $anim" }
        return anim
    }

    /**
     * A single runnable per instance, so removeCallbacks in onDestroyView finds exactly the
     * callback posted here.
     */
    private val mEnterAnimationEndRunnable = Runnable { onEnterAnimationEnd() }

    /**
     * Marks the start at once and schedules the end after duration ms; with a 300 ms animation,
     * finish is ignored for about 300 ms.
     */
    private fun postAnimationCallback(duration: Long) {
        onEnterAnimationStart()
        mHandler.postDelayed(mEnterAnimationEndRunnable, duration)
    }

    open fun onEnterAnimationEnd() {
        isEnterAnimating = false
        KLog.i(TAG) { "onEnterAnimationEnd this = $this" }
    }

    open fun onEnterAnimationStart() {
        isEnterAnimating = true
        KLog.i(TAG) { "onEnterAnimationStart this = $this" }
    }

    /**
     * Logging-only hook that subclasses may override.
     */
    open fun onDialogQueueShowEmpty() {
        KLog.i(TAG) { "onDialogQueueEmpty this = $this" }
    }


    /**
     * The default null gives no custom animation and, for entering, no timer from
     * onCreateAnimation.
     */
    open fun getEnterAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return null
    }

    open fun getEnterAnimator(transit: Int, enter: Boolean, nextAnim: Int): Animator? {
        return null
    }

    /**
     * Runs on first view creation and again on recreation unless shouldKeepView() is true.
     */
    protected abstract fun initView()

    /**
     * Left empty; the presenter's onViewCreated is forwarded from the fragment's own onViewCreated
     * override instead.
     */
    @Deprecated("不会起作用")
    override fun onViewCreated() {

    }
}
