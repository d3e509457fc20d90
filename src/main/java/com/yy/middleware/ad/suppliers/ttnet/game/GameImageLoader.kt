package com.yy.middleware.ad.suppliers.ttnet.game

import android.content.Context
import android.widget.ImageView

/**
 * 游戏广告通用的图片加载器
 *
 */
interface GameImageLoader {
    /**
     * 加载图片
     *
     * @param context 上下文
     * @param url 图片url
     * @param view 目标view
     * @param defResId 默认图片资源id
     */
    fun loadImage(context: Context?, url: String?, view: ImageView?, defResId: Int)
}
