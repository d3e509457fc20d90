package com.yy.framework.core;

/**
 * Message ids of the {@link MsgDispatcher} under the names presenters use; each is the same id as
 * in {@link EventIds}.
 */
public class MessageCodes {

    public static final int LOGIN_POLICY_WINDOW_SHOW = EventIds.LOGIN_POLICY_WINDOW_SHOW;
    public static final int LOGIN_POPUP_DIALOG_SHOW = EventIds.LOGIN_POPUP_DIALOG_SHOW;
    public static final int GOTO_FEEDBACK_WINDOW_FROM_SUBMIT_WINDOW = EventIds.GOTO_FEEDBACK_WINDOW_FROM_SUBMIT_WINDOW;
    public static final int GOTO_WEB_WINDOW_FROM_FEEDBACK = EventIds.GOTO_WEB_WINDOW_FROM_FEEDBACK;
    public static final int ASYNC_VIDEO_H264_HARDWARE_DECODE_ALLOW_USE = EventIds.ASYNC_VIDEO_H264_HARDWARE_DECODE_ALLOW_USE;
}
