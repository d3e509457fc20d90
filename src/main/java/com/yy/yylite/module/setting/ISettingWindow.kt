/*
 * View contract the settings presenter uses to push switch states back into the window.
 */
package com.yy.yylite.module.setting

import com.yy.framework.core.ui.mvp.IMvpView

interface ISettingWindow : IMvpView {
    fun updateLiveVoice(isOpen: Boolean)

    fun updatePushNotice(isOpen: Boolean)

    fun updateParentMode(isOpen: Boolean)
}
