// Stand-in for ShareSDK (cn.sharesdk, not served): the SinaWeibo platform, carried out by the com.sina.weibo app.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String clientPackage() {
        return "com.sina.weibo";
    }
}
