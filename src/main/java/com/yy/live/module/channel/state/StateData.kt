package com.yy.live.module.channel.state

import android.graphics.drawable.Drawable

/**
 * DESC：所有异常界面信息
 */
data class StateData(
    /**
     * 异常类型[StateType]
     */
    var stateType: Int = 0,
    /**
     * 异常子类型[StateSubType]
     */
    var stateSubType: Int = 0,

    /**
     * 主标题
     */
    var title: String? = null,
    /**
     * 按钮文字
     */
    var btnText: String? = null,

    /**
     * 图标
     */
    var icon: Drawable? = null
) {
    /**
     * 加载类型
     */
    var loadingType: Int = LOADING_TYPE_NORMAL

    /**
     * 异常类型
     */
    object StateType {
        /**
         * 无网络
         */
        const val NETWORK = 1

        /**
         * 视频异常
         */
        const val VIDEO = 2

        /**
         * 加载异常
         */
        const val TRY_LOADING = 3
    }


    /**
     * 网络异常子类型
     */
    object StateSubType {
        /**
         * 无网络
         */
        const val NO_NETWORK = 1

        /**
         * 省流
         */
        const val NETWORK_FLOW = 2
    }
}
