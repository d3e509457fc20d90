// Stand-in for ShareSDK (cn.sharesdk, not served): the WechatMoments platform, carried out by the com.tencent.mm app.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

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
