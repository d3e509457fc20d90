package com.yy.yylite.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yy.base.share.BasePlatform;
import com.yy.base.share.BasePlatformActionListener;
import com.yy.base.share.SharePlatform;
import com.yy.base.share.ShareRequest;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.LiteApplication;
import com.yy.yylite.TestStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 20's rules once the program has started: the routed share service (/share/ShareService),
 * through the ShareSDK stand-in, tells its caller that WeChat is missing when its client is not on
 * the device; Weibo gets the topic, text, link and mention in one text; a page with an image is
 * shared to WeChat as a web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LiteApplication.class)
public class ShareServiceTest {
    private final List<Object> outcomes = new CopyOnWriteArrayList<>();

    private final BasePlatformActionListener listener = new BasePlatformActionListener() {
        @Override
        public void onComplete(BasePlatform platform, int action, HashMap<String, Object> result) {
            outcomes.add(result);
        }

        @Override
        public void onError(BasePlatform platform, int action, Throwable throwable) {
            outcomes.add(throwable);
        }

        @Override
        public void onCancel(BasePlatform platform, int action) {
            outcomes.add(platform.getName());
        }
    };

    private static ShareRequest liveRequest(SharePlatform platform) {
        ShareRequest request = new ShareRequest();
        request.plateform = platform;
        request.title = "A live";
        request.text = "Come and watch";
        request.url = "https://live.example/12345";
        request.imageUrl = "https://img.example/12345.jpg";
        request.shareType = Integer.MIN_VALUE;
        request.withDefaultPlatformActionListener = false;
        return request;
    }

    /** The outcome of the request shared, once the listener has it. */
    private Object share(ShareRequest request) {
        outcomes.clear();
        RouterServiceManager.INSTANCE.getShareService().share(request, listener);
        TestStart.until(() -> !outcomes.isEmpty());
        return outcomes.get(0);
    }

    @Test
    public void eachPlatformGetsTheShareInItsFormOrTheMissingClient() {
        TestStart.fromLauncher();
        Object missing = share(liveRequest(SharePlatform.WechatMoments));
        assertTrue(String.valueOf(missing), missing instanceof BasePlatform.WechatClientNotExistException);

        TestStart.install("com.sina.weibo");
        ShareRequest weibo = liveRequest(SharePlatform.Sina_Weibo);
        weibo.weiboTopic = "#live#";
        weibo.weiboLink = "@yy";
        HashMap<?, ?> params = (HashMap<?, ?>) share(weibo);
        assertEquals("#live#Come and watch https://live.example/12345 @yy", params.get("text"));
        assertEquals("", params.get("url"));

        TestStart.install("com.tencent.mm");
        params = (HashMap<?, ?>) share(liveRequest(SharePlatform.Wechat));
        assertEquals("https://live.example/12345", params.get("url"));
        // An image url and a page url: shared as a web page.
        assertEquals(4, params.get("shareType"));
    }
}
