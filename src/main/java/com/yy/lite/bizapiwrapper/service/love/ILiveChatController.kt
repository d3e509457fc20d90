/*
 * Chat contract for a live screen: one call that opens chat input, and LiveData for keyboard
 * height, the shut-up flag and public chat text.
 */
package com.yy.lite.bizapiwrapper.service.love

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.yy.mobile.sdkwrapper.yylive.chat.ChanText

interface ILiveChatController {
    fun showChatInput():Boolean

    fun getKeyboardHeightLiveData(): LiveData<Int>

    fun isShutUpLiveData(): LiveData<Boolean>

    fun getPublicChatLiveData(): MutableLiveData<ChanText>
}
