// Stand-in for ShareSDK (cn.sharesdk, not served): the QQ platform, carried out by the com.tencent.mobileqq app.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.tencent.mobileqq";
    }

    @Override
    protected Throwable clientMissing() {
        return new cn.sharesdk.tencent.qq.QQClientNotExistException();
    }
}
