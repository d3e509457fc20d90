/*
 * Contract between the chat input bar and whatever handles sending, text edits and dialog
 * dismissal.
 */
package com.yy.live.module.chat.send;

import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * @description 输入框的控制接口
 */
public interface IChatBarController {

    /**
     * 发送消息
     *
     * @return ture-关闭弹窗，false-不关闭弹窗
     */
    public boolean sendMsg(String content, @Nullable TextView v, boolean[] fromFastChat, String publicScreenType);

    /**
     * ChatBarComponent calls this on every edit, passing the whole current text rather than just
     * the changed range.
     */
    void onTextChange(String s);

    /**
     * 弹窗消失事件
     */
    void onDialogDismiss();

}
