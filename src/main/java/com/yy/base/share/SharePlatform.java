package com.yy.base.share;

/**
 * Where a share (or a third-party login) goes; the last few are panel actions that share nothing.
 */
public enum SharePlatform {
    Wechat,
    WechatMoments,
    QQ,
    QZone,
    Sina_Weibo,
    COPY_URL,
    FACE_TO_FACE,
    Subscribe,
    UnSubscribe,
    Report
}
