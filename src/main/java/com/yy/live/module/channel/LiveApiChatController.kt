/*
 * Implements the live chat controller by handing out shared LiveData holders for public chat,
 * keyboard height and the text-disabled state, and by forwarding chat-input requests to the
 * presenter's content controller.
 */
package com.yy.live.module.channel

import androidx.lifecycle.LiveData

import com.yy.base.logger.KLog
import com.yy.lite.bizapiwrapper.service.love.ILiveChatController
import com.yy.live.module.channel.LiveChannelWindowPresenter.LiveApiProvider
import com.yy.live.module.chat.ChatMessageController
import com.yy.live.module.chat.send.view.ChatInputDialog
import com.yy.live.module.model.bean.ChannelLoginUserPowerInfo

/**
 * LiveApi聊天控制器
 */
class LiveApiChatController(private val provider: LiveApiProvider) : ILiveChatController {
    /** 公聊数据源 */
    override fun getPublicChatLiveData() = ChatMessageController.mPublicChatLiveData
    /** 底框键盘高度数据 **/
    override fun getKeyboardHeightLiveData() = ChatInputDialog.keyboardHeightLiveData
    /** 是否禁言 **/
    override fun isShutUpLiveData(): LiveData<Boolean> = ChannelLoginUserPowerInfo.isDisableTextLiveData

    /** 打开聊天底框(true：成功，false：失败) */
    override fun showChatInput(): Boolean {
        KLog.i("TAG_LiveApi", { "[showChatInput]" })
        // Returns false when the presenter has no content controller; otherwise it returns the
        // dialog call's own result.
        return provider.presenter.mContentController?.tryToShowChatInputDialog() ?: false
    }
}
