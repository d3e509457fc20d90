// Stand-in for ShareSDK (cn.sharesdk, not served): the QZone platform, carried out by the com.tencent.mobileqq app.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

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
