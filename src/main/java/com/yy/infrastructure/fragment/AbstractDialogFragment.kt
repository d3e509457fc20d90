/*
 * Shows a dialog fragment and lets a coroutine suspend until the dialog goes away, while logging
 * each lifecycle step. suspendShow stores the waiting continuation in mContinuation.
 * resumeOnDismissContinuation resumes it with true and clears it, and it runs from onDismiss or
 * onDestroy. Subclasses that return true from shouldOverrideCustomDialog get setupDialog run after
 * the activity is created. That step writes width, height, gravity and animation from the
 * overridable getters into the dialog window.
 */
package com.yy.infrastructure.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.YYLiteAndroidxDialogFragment
import com.yy.base.logger.KLog
import com.yy.lite.baseapi.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.isActive
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TAG = "AbstractDialogFragment"

abstract class AbstractDialogFragment:YYLiteAndroidxDialogFragment(){
    /**
     * Continuation of the caller waiting in suspendShow; it stays non-null only until it is
     * resumed, cancelled or cleared.
     */
    private var mContinuation: Continuation<Boolean>?=null
    /**
     * Subclasses return true so that onActivityCreated applies setupDialog.
     */
    protected open fun shouldOverrideCustomDialog() :Boolean{
        return false
    }


    // Shows the dialog and suspends until it is dismissed; returns false if it is already being shown.
    suspend fun suspendShow(fragmentManager: FragmentManager, tag: String?): Boolean {
        // A stored continuation whose coroutine is no longer active does not block a new show.
        if (mContinuation != null) {
            val context = mContinuation!!.context
            if (context != null && context.isActive) {
              KLog.i(TAG)
                {"showSuspend dialog isShowing, so return"}
                return false
            }
        }
        // Cancelling the waiting coroutine throws out of suspendCancellableCoroutine into the
        // catch, which clears the continuation and returns false.
        return try {
            suspendCancellableCoroutine<Boolean> { continuation ->
                mContinuation = continuation
                KLog.i(TAG)
                {"showSuspend dialog show success"}
                show(fragmentManager, tag)
            }
        } catch (e: Exception) {
            KLog.e(TAG,e)
            {"showSuspend dialog show continuation cancel"}
            mContinuation = null
            false
        }
    }

    override fun onAttach(context: Context) {
        KLog.i(TAG){  "onAttach $this"}
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        KLog.i(TAG){ "onCreate $this"}
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        KLog.i(TAG){ "onCreateView $this"}
        // The no-title feature has to be requested before the dialog is given its content view.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Storing the fragment on its root view under both ids lets code that only holds the view
        // find the fragment.
        view.setTag(R.id.core_ui_lifecycleowner_tag, this)
        view.setTag(R.id.core_ui_manager_tag, this)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        var layoutInflater= super.onGetLayoutInflater(savedInstanceState)

        // The inflater from super is kept when it is bound to an Activity; otherwise it is rebuilt
        // from the fragment's context.
        if(layoutInflater.context is Activity){

        }else{
            layoutInflater=LayoutInflater.from(context)
        }

        return layoutInflater
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        KLog.i(TAG) { "onActivityCreated $this" }
        super.onActivityCreated(savedInstanceState)
        // This runs after super, so the dialog and its window already exist when setupDialog reads
        // them.
        if(shouldOverrideCustomDialog())
            setupDialog()
    }

    override fun onStart() {
        KLog.i(TAG){ "onStart $this" }
        super.onStart()
    }
    override fun onResume() {
        KLog.i(TAG){  "onResume $this"}
        super.onResume()
    }

    override fun onPause() {
        KLog.i(TAG){  "onPause $this"}
        super.onPause()
    }

    override fun onStop() {
        KLog.i(TAG){ "onStop $this" }
        super.onStop()
    }

    override fun onDestroyView() {
        KLog.i(TAG){ "onDestroyView $this" }
        super.onDestroyView()
    }

    override fun onDestroy() {
        KLog.i(TAG){  "onDestroy $this"}
        super.onDestroy()
        // Runs after super and regardless of onDismiss, so a caller still waiting is resumed with
        // true when the fragment is destroyed.
        resumeOnDismissContinuation()
    }
    override fun onDetach() {
        KLog.i(TAG){ "onDetach $this" }
        super.onDetach()
    }

    /**
     * Any null returned by getDefaultWidth or getDefaultHeight makes the !! throw. The default
     * getters read the window's current values, so without overrides the same values are written
     * back.
     */
    private fun setupDialog(){
        var window:Window?=null
        dialog?.let {
            window=it.window
            window?.getAttributes()?.let {param->
                param.width=getDefaultWidth()!!
            }
            window?.getAttributes()?.let {param->
                param.height=getDefaultHeight()!!
            }
            window?.getAttributes()?.let {param->
                param.gravity=getDefaultGrivaty()
            }
            window?.getAttributes()?.let {param->
                param.windowAnimations=getDefaultAnimationStyle()
            }
          // Reassigning the attributes makes the window apply the fields changed above.
          window?.attributes=window?.attributes
        }

    }

    protected open fun getDefaultAnimationStyle():Int{
        // Throws when there is no dialog or window yet, so this must only be called after the
        // dialog is created.
        return dialog?.window?.attributes?.windowAnimations?:throw NullPointerException()
    }

    protected open fun getDefaultWidth():Int?{
        return dialog?.window?.attributes?.width
    }

    protected open fun getDefaultHeight():Int?{
        return dialog?.window?.attributes?.height
    }

    protected open fun getDefaultGrivaty():Int{
        return dialog?.window?.attributes?.gravity?:throw NullPointerException()
    }

    override fun toString(): String {
        // Produces "#" plus the class's canonical name, "#", and the default string; the lifecycle
        // logs print it.
        return "#"+javaClass.canonicalName+"#"+super.toString()
    }
    @StyleRes
    override fun getTheme(): Int {
        return R.style.BaseThemeLightDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        KLog.i(TAG){"onDismiss : $javaClass"}
        if (!mViewDestroyed) {
            //仅在页面未销毁时onDismiss,才重置dimss continuation.
            resumeOnDismissContinuation()
        }
    }
    private fun resumeOnDismissContinuation() {
        // Resumes only an active coroutine, then always clears the field, so a second call is a
        // no-op and suspendShow can run again.
        if (mContinuation != null) {
            KLog.i(TAG){ "resumeOnDismissContinuation isAlive:" + mContinuation!!.context.isActive }
            if (mContinuation!!.context.isActive) {
                mContinuation!!.resume(true)
            }
        }
        mContinuation = null
    }

}
