// Stand-in for ShareSDK (cn.sharesdk, not served): the error a QQ or QZone action ends in when the QQ app
// is not installed (the share listener tells it by its name).
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Exception {
    public QQClientNotExistException() {
        super("QQ client is not installed");
    }
}
