/*
 * Contract for third-party sharing and sign-in. It names platforms, authorizes or revokes them,
 * and runs WeChat authorization with a callback. It builds default action listeners, content
 * callbacks and share item lists, then sends a ShareRequest either directly or through a dialog
 * built from those pieces. Share configuration is fetched asynchronously and delivered through a
 * Kotlin Continuation rather than a return value.
 */
package com.yy.appbase.service;

import android.content.Context;

import com.yy.appbase.ui.widget.ShareConfigEntity;
import com.yy.appbase.ui.widget.ShareItem;
import com.yy.base.share.BasePlatform;
import com.yy.base.share.BasePlatformActionListener;
import com.yy.base.share.BaseShareContentCustomizeCallback;
import com.yy.base.share.SharePlatform;
import com.yy.base.share.ShareRequest;
import com.yy.base.share.wechat.WechatAuthCallback;
import com.yy.framework.core.BaseEnv;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface IShareService extends IService {

    /**
     * Hook passed to the two-argument defaultActionListener; each call receives the BasePlatform
     * involved.
     */
    interface ReporterFunction {
        void doReport(BasePlatform basePlatform);
    }

    String getQQName();

    String getQZoneName();

    String getWechatName();

    String getWechatMomentsName();

    String getSinaWeiboName();

    /**
     * 获取第三方平台名称
     */
    String getPlatformName(SharePlatform sharePlatform);

    /**
     * @deprecated
     */
    @Deprecated
    void uninit(Context applicationContext);

    /**
     * Detaches the action listener for one platform only; other platforms keep theirs.
     */
    void clearPlatformActionListener(Context applicationContext, SharePlatform platform);

    WechatAuthCallback getWechatAuthCallback();

    void wechatAuth(Context applicationContext, String authorizeActivityName, WechatAuthCallback callback);

    /**
     * Authorization state can be queried by a raw share id string or, in the next overload, by
     * SharePlatform.
     */
    boolean isAuthorize(String shareId);

    boolean isAuthorize(SharePlatform sharePlatform);

    void authorize(Context applicationContext, SharePlatform platform, BasePlatformActionListener l);

    void unAuthorize(SharePlatform platform);

    void showUser(Context applicationContext, SharePlatform platform, BasePlatformActionListener l);

    /**
     * Declared to throw any Exception, so every caller must catch or propagate it.
     */
    void share(String id, String shareUrl, int liveType) throws Exception;

    BasePlatform getPlatform(SharePlatform platform);

    BasePlatformActionListener defaultActionListener(String id, ReporterFunction reporterFunction);

    /**
     * Overload without a ReporterFunction, for callers that need no reporting hook.
     */
    BasePlatformActionListener defaultActionListener(String id);

    BaseShareContentCustomizeCallback defaultCustomShareCallback(String huyaShareUrl, String desc, String icon);

    List<ShareItem> defaultShareItemList();

    void share(ShareRequest shareRequest, BasePlatformActionListener basePlatformActionListener);

    /**
     * The item list, listener and content callback are all supplied by the caller. The results of
     * defaultShareItemList, defaultActionListener and defaultCustomShareCallback match these
     * parameter types.
     */
    void showShareDialog(ShareRequest shareRequest,
                         List<ShareItem> itemList,
                         BasePlatformActionListener actionListener,
                         BaseShareContentCustomizeCallback shareContentCustomizeCallback);


    /**
     * The method returns void, so the ShareConfigEntity only reaches the caller through the
     * Continuation. A Java caller must supply one bound to a coroutine to get the result.
     */
    void getShareConfig(BaseEnv env, long channelId, long originTopSid, long originShenId, String gameName, String moduleName, Continuation<? super ShareConfigEntity> $completion);
}
