/*
 * Base for pages built from stacked view containers: a base layout plus video, button, top bar and
 * effect layers. Each layer is assigned by a subclass through its protected setter.
 */
package com.yy.infrastructure.fragment

import android.view.ViewGroup
import android.widget.RelativeLayout

import com.yy.framework.core.ui.mvp.IMvpView
import com.yy.framework.core.ui.mvp.IMvpWindowPresenter

/**
 * 层次Fragment
 * @desc 定义各个业务层添加的View容器
 */
abstract class LayerFragment<P : IMvpWindowPresenter<in V>, V : IMvpView> : ExtraFragment<P, V>() {

    /**
     * Reading any layer before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var mBaseLayer: ViewGroup      //基础层级布局
        protected set
    lateinit var mVideoLayer: RelativeLayout   //视频层
        protected set
    lateinit var mBtnLayer: RelativeLayout     //按钮层
        protected set
    lateinit var mBarLayer: RelativeLayout     //TopBar层
        protected set
    lateinit var mExtLayer: RelativeLayout     //特效层
        protected set

    /**
     * Layout parameters that fill the parent in both directions.
     */
    private val mWindowLp = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
