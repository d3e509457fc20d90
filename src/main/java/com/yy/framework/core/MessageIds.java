package com.yy.framework.core;

/**
 * Message ids of the {@link MsgDispatcher} under the names pagers use; those also in
 * {@link EventIds} are the same id.
 */
public class MessageIds {

    public static final int SHOW_TAKE_PHOTO_WINDOW = EventIds.SHOW_TAKE_PHOTO_WINDOW;
    public static final int POST_PHOTO_PATH_TO_FEEDBACK_SUBMIT_WINDOW = EventIds.POST_PHOTO_PATH_TO_FEEDBACK_SUBMIT_WINDOW;

    public static final int SHARE_CLICK_PLATFORM = NotificationCenter.nextId();
    public static final int ASYNC_VIDEO_SHARE_CLICK_PLATFORM = NotificationCenter.nextId();
    public static final int SHOW_LIVE_NOTICE_TIPS = NotificationCenter.nextId();
}
