// Stand-in for ShareSDK (cn.sharesdk, not served): the Wechat platform, carried out by the com.tencent.mm app.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mm";
    }

    @Override
    protected Throwable clientMissing() {
        return new cn.sharesdk.wechat.utils.WechatClientNotExistException();
    }
}
