/*
 * Builds a SimpleVideoView and applies each requested restriction before handing it out, so
 * callers receive a view that is already configured; init does nothing, so no setup call is needed
 * before creating views.
 */
package com.yy.yylite.asyncvideo.simplevideo

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.yy.appbase.service.ISimpleVideoService
import com.yy.appbase.simplevideo.ISimpleVideoView
import com.yy.yylite.asyncvideo.videopanel.SimpleVideoView

@Route(path = "/asyncvideo/SimpleVideoService")
class SimpleVideoService : ISimpleVideoService {

    override fun createSimpleVideoView(context: Context, onBackClick: (() -> Unit)?, disableSeekBar: Boolean, markReplayDisabled: Boolean, disableExtra: Boolean): ISimpleVideoView {
        // let returns its last expression, the configured view itself, as the method's result.
        return SimpleVideoView(context).let {
            if (disableSeekBar) { it.disableSeekBar() } // 是否禁用seekBar
            if (onBackClick != null) { it.setOnBackClickListener(onBackClick) } // 返回按钮点击回调
            if (markReplayDisabled) { it.markReplayDisabled() } // 禁用重播
            if (disableExtra) { it.disableExtraInfo() } // 禁用额外ExtraInfo显示
            it
        }
    }

    override fun init(context: Context?) {
    }

}
