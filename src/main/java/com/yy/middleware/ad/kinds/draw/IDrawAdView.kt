package com.yy.middleware.ad.kinds.draw

import android.view.View
import android.view.ViewGroup

/**
 * 视频广告view 回调接口
 */
interface IDrawAdView {

    /**
     * adView is nullable, so a render failure may leave no view to attach.
     */
    fun getAdData(): DrawAdData

    /**
     * give the render result of drawAd,true, the ad not be rendered by ad sdk,
     */
    fun isRenderFail(): Boolean

    /**
     * 广告视图
     */
    fun getAdView(): View?

    /**
     * 广告显示、点击等事件回调
     */
    fun showOn(eventCall: (Int) -> Unit)

    /**
     * 渲染广告
     */
    fun render()

    /**
     * 将广告view渲染到容器中
     * @param container   广告view的容器
     * @param pos         位置
     */
    fun renderAdView(container: ViewGroup, pos: Int = -1)

    /**
     * 销毁
     */
    fun onDestroy()


    /**
     * 可再次注册广告交互视图的广告view
     */
    interface ITTAdView {
        // Lets a view register its click and creative views again on another container.
        fun registerViewForInteraction(container: ViewGroup, clicksView: List<View>, createViews: List<View>)
    }
}

/**
 * 视频广告事件： 曝光
 */
const val DRAW_AD_SHOW = 4
/**
 * 视频广告事件： 点击
 */
const val DRAW_AD_CLICK = 1
/**
 * These event codes reach the showOn callback. Every value must stay unique so that the callback
 * can tell the events apart.
 */
const val DRAW_AD_VIDEO_LOAD = 5//视频载入回调；
const val DRAW_AD_VIDEO_PLAY = 6//视频播放回调；
const val DRAW_AD_VIDEO_PAUSE = 7//视频暂停回调
const val DRAW_AD_VIDEO_COMPLETE = 8//视频完成回调
const val DRAW_AD_RENDER_FAIL = 9//渲染失败
