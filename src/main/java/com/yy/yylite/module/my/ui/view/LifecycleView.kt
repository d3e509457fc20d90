/*
 * Base frame view that builds its content when a Fragment's lifecycle reaches ON_CREATE: it
 * inflates the layout or calls onCreateView, then runs initView, bindViewModel and initData in
 * that order. A fragment must be passed to setUpLifeOwner before the view attaches, because only
 * onAttachedToWindow adds the view as an observer and onDetachedFromWindow removes it. An observer
 * added after the owner is already created still receives ON_CREATE when it is added.
 */
package com.yy.yylite.module.my.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.yy.appbase.ilife.ILifeCycleView
import com.yy.framework.core.ui.mvvm.YYViewModel
import com.yy.framework.core.ui.mvvm.YYViewModelProviders

abstract class LifecycleView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr), ILifecycle, ILifeCycleView {

    companion object {
        private const val TAG = "LifecycleView"
    }

    protected var mLifeCycleOwner: LifecycleOwner? = null

    abstract fun getLayoutResource(): Int

    fun onCreateView() {}

    override fun onCreate() {
        // A layout id of 0 means there is no resource, so the subclass builds its children in code
        // through onCreateView.
        if (getLayoutResource() == 0) {
            onCreateView()
        } else {
            View.inflate(context, getLayoutResource(), this)
        }
        initView()
        bindViewModel()
        initData()
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    /**
     * The View receiver plays no part in the lookup, which goes only through
     * YYViewModelProviders.of().get with the class.
     */
    fun <T : YYViewModel> View.getViewModel(modelClass: Class<T>): T? {
        return YYViewModelProviders.of().get(modelClass)
    }

    abstract fun initView()
    abstract fun bindViewModel()
    abstract fun initData()

    override fun onDestroy() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no owner was set, nothing is registered and none of the lifecycle callbacks ever run.
        mLifeCycleOwner?.lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        mLifeCycleOwner?.lifecycle?.removeObserver(this)
        super.onDetachedFromWindow()
    }

    override fun setUpLifeOwner(lifecycleOwner: Fragment) {
        this.mLifeCycleOwner = lifecycleOwner
    }
}
