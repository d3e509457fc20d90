package cn.sharesdk.tencent.qzone;

/**
 * Stand-in for ShareSDK's QZone platform (outside code, not served by any registry): only the
 * platform name that the app compares share platforms against.
 */
public class QZone {
    public static final String NAME = "QZone";
}
