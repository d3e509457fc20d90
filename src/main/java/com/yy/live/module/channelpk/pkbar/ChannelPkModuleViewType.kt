package com.yy.live.module.channelpk.pkbar

/**
 * 渠道PK模块的视图类型
 */
enum class ChannelPkModuleViewType(desc:String){
        /**
         * 全屏view
         */
        FULL_SCREEN("全屏"),
        /**
         * 视频区域内view
        */
        INSIDE_VIDEO("在视频区域内");
}
