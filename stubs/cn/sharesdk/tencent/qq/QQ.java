package cn.sharesdk.tencent.qq;

/**
 * Stand-in for ShareSDK's QQ platform (outside code, not served by any registry): only the
 * platform name that the app compares share platforms against.
 */
public class QQ {
    public static final String NAME = "QQ";
}
