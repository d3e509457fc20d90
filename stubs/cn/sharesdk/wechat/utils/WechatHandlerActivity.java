// Stand-in for ShareSDK's WeChat entry activity: the app's WXEntryActivity extends it and gets the
// messages WeChat opens it with (none come here, as there is no WeChat client).
package cn.sharesdk.wechat.utils;

import android.app.Activity;

public class WechatHandlerActivity extends Activity {
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
