/*
 * Declares application event IDs as int fields, each taken from NotificationCenter.nextId() while
 * the class is initialized. Java runs static initializers in textual order, so the fields get
 * their values in declaration order.
 */
package com.yy.framework.core;

public class EventIds {

    /**
     * Values come from a method call, so these fields are not compile-time constants and cannot
     * serve as switch case labels or annotation values.
     */
    public static final int APP_EXIT = generateID();//应用即将退出

    /**
     * Inserting or reordering fields changes the order of nextId calls, so a value is not tied to
     * its name across builds.
     */
    public static final int LOGIN_SHOW = generateID();
    public static final int LOGIN_POLICY_WINDOW_SHOW = generateID();
    public static final int LOGIN_POLICY_WINDOW_HIDE = generateID();
    public static final int LOGIN_POPUP_DIALOG_SHOW = generateID();
    public static final int LOGIN_POPUP_DIALOG_HIDE = generateID();
    public static final int OPEN_USER_SETTING_WINDOW = generateID();
    public static final int CLOSE_USER_SETTING_WINDOW = generateID();
    public static final int REPORT_POPUP_DIALOG_SHOW = generateID();
    public static final int REPORT_POPUP_DIALOG_HIDE = generateID();
    public static final int LOGIN_KICK_OFF_DIALOG_SHOW = generateID();
    public static final int LOGIN_KICK_OFF_DIALOG_HIDE = generateID();
    public static final int LOGIN_TOKEN_AUTH_SHOW = generateID();

    public static final int SHOW_TAKE_PHOTO_WINDOW = generateID();

    public static final int RESULT_PHOTO_EDIT_WINDOW = generateID();
    public static final int RESULT_TAKE_PHOTO_WINDOW = generateID();
    public static final int RESULT_WEB_CHOOSE_FILE = generateID();
    public static final int HIDE_TAKE_PHOTO_WINDOW = generateID();

    public static final int RESULT_FEEDBACK_SUBMIT_TAKE_PHOTO_WINDOW = generateID();
    public static final int FINISH_FEEDBACK_TAKE_PHOTO_WINDOW = generateID();
    public static final int POST_PHOTO_PATH_TO_FEEDBACK_SUBMIT_WINDOW = generateID();
    public static final int GOTO_FEEDBACK_WINDOW_FROM_SUBMIT_WINDOW = generateID();
    public static final int GOTO_WEB_WINDOW_FROM_FEEDBACK = generateID();

    public static final int PAY_RECHARGE_SHOW = generateID();
    public static final int PAY_SHORTCUT_SHOW = generateID();
    public static final int PAY_QUERY_BALANCE = generateID();
    public static final int PAY_HALF_RECHARGE_SHOW = generateID();

    //更新登出图标
    public static final int LOGIN_KICK_OFF_UPDATE_ICO = generateID();

    //是否对h264视频流解码方法异步解码进行使用
    public static final int ASYNC_VIDEO_H264_HARDWARE_DECODE_ALLOW_USE = generateID();

    //是否显示码流信息
    public static final int SHOULD_SHOW_LIVE_MEDIA_INFO = generateID();

    public static final int FACE_TO_FACE_DIALOG_SHOW = generateID();

    public static final int FIRST_SHARE_DIALOG_DELAY_SHOW = generateID();



    private static int id_base = 0;
    /**
     * Delegates to NotificationCenter.nextId, so IDs made here and IDs made elsewhere through that
     * method come from one source.
     */
    public static int generateID() {
        return NotificationCenter.nextId();
    }
}
