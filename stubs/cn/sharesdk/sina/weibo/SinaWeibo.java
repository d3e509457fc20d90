package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's SinaWeibo platform (outside code, not served by any registry): only the
 * platform name that the app compares share platforms against.
 */
public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
