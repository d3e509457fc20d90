// Stand-in for the push SDK's token callback (com.yy.pushsvc.bridge.IYYPushTokenCallback).
package com.yy.pushsvc.bridge;

public interface IYYPushTokenCallback {
    void onSuccess(String token);

    void onFailed(int errorCode);
}
