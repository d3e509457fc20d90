// Stand-in for ShareSDK (cn.sharesdk, not served): one platform object per name, as the SDK keeps them;
// the platforms act in the current application.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static Context context;

    private ShareSDK() {
    }

    static Context context() {
        if (context == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) context = (Context) app;
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    /** Null for a name no platform has. */
    public static synchronized Platform getPlatform(String name) {
        if (name == null) return null;
        Platform p = PLATFORMS.get(name);
        if (p == null) {
            if (SinaWeibo.NAME.equals(name)) p = new SinaWeibo();
            else if (QQ.NAME.equals(name)) p = new QQ();
            else if (QZone.NAME.equals(name)) p = new QZone();
            else if (Wechat.NAME.equals(name)) p = new Wechat();
            else if (WechatMoments.NAME.equals(name)) p = new WechatMoments();
            else return null;
            PLATFORMS.put(name, p);
        }
        return p;
    }
}
