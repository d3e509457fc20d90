package cn.sharesdk.wechat.moments;

/**
 * Stand-in for ShareSDK's WechatMoments platform (outside code, not served by any registry): only the
 * platform name that the app compares share platforms against.
 */
public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
