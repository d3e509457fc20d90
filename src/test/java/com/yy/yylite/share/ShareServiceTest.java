package com.yy.yylite.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.yy.base.share.BasePlatform;
import com.yy.base.share.BasePlatformActionListener;
import com.yy.base.share.SharePlatform;
import com.yy.base.share.ShareRequest;
import com.yy.router.RouterServiceManager;

import com.yy.yylite.TestStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Job 20, share: the share service as the router creates it (/share/ShareService) shares a live's
 * page to a platform through the ShareSDK stand-in, which needs the platform's app on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {
    private final List<Object> outcomes = new CopyOnWriteArrayList<>();
    private Application app;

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

    @Before
    public void setUp() {
        app = TestStart.start();
    }

    private ShareRequest liveRequest(SharePlatform platform) {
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

    private Object await() throws InterruptedException {
        for (int i = 0; i < 3000 && outcomes.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcomes.isEmpty() ? null : outcomes.get(0);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void liveIsSharedToWechat() throws Exception {
        install("com.tencent.mm");
        RouterServiceManager.INSTANCE.getShareService().share(liveRequest(SharePlatform.Wechat), listener);

        Object outcome = await();
        assertTrue(String.valueOf(outcome), outcome instanceof HashMap);
        HashMap<?, ?> params = (HashMap<?, ?>) outcome;
        assertEquals("https://live.example/12345", params.get("url"));
        // An image url and a page url: shared as a web page.
        assertEquals(4, params.get("shareType"));
    }

    @Test
    public void weiboGetsTopicTextAndLinkInOneText() throws Exception {
        install("com.sina.weibo");
        ShareRequest request = liveRequest(SharePlatform.Sina_Weibo);
        request.weiboTopic = "#live#";
        request.weiboLink = "@yy";
        RouterServiceManager.INSTANCE.getShareService().share(request, listener);

        HashMap<?, ?> params = (HashMap<?, ?>) await();
        assertEquals("#live#Come and watch https://live.example/12345 @yy", params.get("text"));
        assertEquals("", params.get("url"));
    }

    @Test
    public void withoutWechatTheCallerHearsTheClientIsMissing() throws Exception {
        RouterServiceManager.INSTANCE.getShareService().share(liveRequest(SharePlatform.WechatMoments), listener);

        Object outcome = await();
        assertNotNull(outcome);
        assertTrue(String.valueOf(outcome), outcome instanceof BasePlatform.WechatClientNotExistException);
    }
}
