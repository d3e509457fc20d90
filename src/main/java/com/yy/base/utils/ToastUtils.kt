/*
 * Shows toasts from any thread: every overload funnels into the four-argument CharSequence
 * showToast, which drops a null context or message, then calls showToastInternal directly on the
 * main looper or else launches it on CoroutinesTask.UI through GlobalScope. The optional decorate
 * lambda gets the new toast before show, so callers can set gravity or a custom view. The
 * overloads that take only a length return one shared MeaninglessCompatFunction whose show is
 * empty, so a chained .show() has no further effect.
 */
package com.yy.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import android.widget.ToastCompat
import android.view.LayoutInflater
import com.yy.base.logger.KLog
import com.yy.base.taskexecutor.CoroutinesTask
import com.yy.lite.framework.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

object ToastUtils {
    private const val TAG = "ToastUtils"

    /**
     * One instance serves every caller; it carries no state.
     */
    private val mCompatFunction = MeaninglessCompatFunction()

    @JvmStatic
    fun showToast(context: Context?, messageResId: Int, length: Int): MeaninglessCompatFunction {
        showToast(context, messageResId, length, null)
        return mCompatFunction
    }

    @JvmStatic
    fun showToast(
        context: Context?,
        message: CharSequence?,
        length: Int
    ): MeaninglessCompatFunction {
        showToast(context, message, length, null)
        return mCompatFunction
    }

    fun showShortToastCenterGravity(context: Context?, messageResId: Int) {
        // A null context shows nothing, and the resource string is resolved on the calling thread
        // before any thread switch.
        context?.let {
            showShortToastCenterGravity(it, it.resources.getString(messageResId))
        }
    }

    fun showShortToastCenterGravity(context: Context?, message: CharSequence?) {
        showToast(context, message, Toast.LENGTH_SHORT) { toast ->
            toast.setGravity(Gravity.CENTER, 0, 0)
        }
    }

    fun showToast(context: Context?, messageResId: Int, length: Int, decorate: ((Toast) -> Unit)?) {
        context?.let {
            showToast(it, it.resources.getString(messageResId), length, decorate)
        }
    }

    /**
     * @param context Context。可用Application
     */
    fun showToast(
        context: Context?,
        message: CharSequence?,
        length: Int,
        decorate: ((Toast) -> Unit)?
    ) {
        if (context == null || message == null) {
            return
        }
        KLog.d(TAG) { "going to show toast: $message" }

        // Comparing loopers tells whether the caller is on the main thread; from any other thread
        // this call returns before the toast is built.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showToastInternal(context, message, length, decorate)
        } else {
            GlobalScope.launch(CoroutinesTask.UI) {
                showToastInternal(context, message, length, decorate)
            }
        }
    }

    private fun showToastInternal(context: Context, message: CharSequence, length: Int, decorate: ((Toast) -> Unit)?) {
        KLog.i(TAG) { "do show toast: $message" }
        // The toast is made from applicationContext, not from the context the caller passed.
        val toast = ToastCompat.makeText(context.applicationContext, message, length)
        // decorate runs after makeText and before show, on the same thread as show.
        decorate?.invoke(toast)
        toast.show()
    }

    @SuppressLint("InflateParams")
    fun showDefaultToast(context: Context?, message: String) {
        // Unlike showToast, a missing context here is logged.
        if (context == null || context.applicationContext == null) {
            KLog.i(TAG) { "context is null , can not show toast message=$message" }
            return
        }

        showToast(context, message, Toast.LENGTH_SHORT) { toast ->
            val inflater = context.applicationContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
            // If no inflater comes back, the toast keeps the default view and text from makeText.
            inflater?.let { layoutInflate ->
                try {
                    toast.view = layoutInflate.inflate(R.layout.layout_default_toast, null)
                    val tv = toast.view.findViewById<TextView>(R.id.toast_tv)
                    tv.text = message
                    toast.setGravity(Gravity.CENTER, 0, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                    KLog.e(TAG, e)
                }
            }
        }
    }

    /**
     * 只是为了少改旧代码，重构分支还没合入容易冲突
     */
    @Deprecated("只是为了少改旧代码，重构分支还没合入容易冲突")
    class MeaninglessCompatFunction {
        @Deprecated("以前会调用show，现在不需要。只是为了少改旧代码加个空show")
        fun show() {}
    }
}
