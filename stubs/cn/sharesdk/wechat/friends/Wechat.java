package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's Wechat platform (outside code, not served by any registry): only the
 * platform name that the app compares share platforms against.
 */
public class Wechat {
    public static final String NAME = "Wechat";
}
