/*
 * Sends share, authorization and user-profile requests to ShareSDK platforms. It maps the app's
 * SharePlatform values to ShareSDK platform names with getPlatformName, and wraps each caller
 * listener in a ShareListenerDispatcher. To share, it looks up the platform on a background task,
 * builds ShareParams from a ShareRequest (with Weibo and QZone tweaks and share-type inference),
 * and then posts platform.share to the main thread. The JSON entry point turns a web page's
 * parameters into a ShareRequest and reports the outcome by calling a named JS function. It either
 * shares straight to a named platform or shows a bottom panel whose items edit the request and
 * then call share. State kept across calls is the latest WeChat auth callback and a lazily created
 * LiveShareConfigViewModel.
 */
package com.yy.yylite.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mob.tools.utils.ResHelper;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yy.appbase.service.IShareService;
import com.yy.appbase.ui.widget.OnShareItemClickListener;
import com.yy.appbase.ui.widget.ShareConfigEntity;
import com.yy.appbase.ui.widget.ShareItem;
import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.share.BaseCopyClickListener;
import com.yy.base.share.BasePlatform;
import com.yy.base.share.BasePlatformActionListener;
import com.yy.base.share.BaseShareContentCustomizeCallback;
import com.yy.base.share.SharePlatform;
import com.yy.base.share.ShareRequest;
import com.yy.base.share.wechat.WechatAuthCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.json.JsonParser;
import com.yy.framework.core.BaseEnv;
import com.yy.framework.core.ui.DeviceManager;
import com.yy.framework.core.ui.dialog.panel.AbstractPanel;
import com.yy.lite.bizapiwrapper.appbase.core.DefaultWindowController;
import com.yy.lite.bizapiwrapper.appbase.ui.panel.IPanelItemClick;
import com.yy.lite.bizapiwrapper.appbase.ui.panel.ShareKitKt;
import com.yy.lite.bizapiwrapper.appbase.ui.panel.VerticalBottomSharePanel;
import com.yy.lite.bizapiwrapper.appbase.web.base.ResultData;
import com.yy.router.RouterServiceManager;
import com.yy.yylite.share.viewmodel.LiveShareConfigViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;

@Route(path = "/share/ShareService")
public class ShareService extends DefaultWindowController implements IShareService {
    private static final String TAG = "ShareService";
    /**
     * Read only through getContext, which falls back to the application context while this is
     * null.
     */
    private Context context;
    private AtomicBoolean initDone = new AtomicBoolean(false);
    /**
     * Holds the callback from the most recent wechatAuth call; each call replaces it, and
     * getWechatAuthCallback returns it.
     */
    private WechatAuthCallback wechatAuthCallback = null;
    /**
     * Created on the first getShareConfig call with that call's env and reused afterwards, so env
     * arguments of later calls are not used to rebuild it.
     */
    private LiveShareConfigViewModel liveShareConfigViewModel = null;

    public ShareService() {
    }

    public ShareService(BaseEnv env) {
        super(env);
    }

    /**
     * Copies the platform name and the stored account's user id, user name and token into a new
     * BasePlatform; expects a non-null platform.
     */
    public static BasePlatform toBasePlatform(Platform platform) {
        BasePlatform basePlatform = new BasePlatform();
        basePlatform.setName(platform.getName());
        basePlatform.getDb().setUserId(platform.getDb().getUserId());
        basePlatform.getDb().setUserName(platform.getDb().getUserName());
        basePlatform.getDb().setToken(platform.getDb().getToken());
        return basePlatform;
    }

    public Context getContext() {
        return context == null ? RuntimeContext.sApplicationContext : context;
    }

    /**
     * These getters return the same ShareSDK NAME constants that getPlatformName maps the
     * SharePlatform values to.
     */
    @Override
    public String getSinaWeiboName() {
        return SinaWeibo.NAME;
    }

    @Override
    public String getWechatMomentsName() {
        return WechatMoments.NAME;
    }

    @Override
    public String getWechatName() {
        return Wechat.NAME;
    }

    @Override
    public String getQQName() {
        return QQ.NAME;
    }

    @Override
    public String getQZoneName() {
        return QZone.NAME;
    }

    @Override
    public void lazyInit() {
        // Initializes with the application context rather than any caller-supplied context.
        init(RuntimeContext.sApplicationContext);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void uninit(Context context) {
    }

    /**
     * If init throws, shows a toast and returns before any lookup. The platform lookup then runs
     * on a background task. Back on the main thread, an existing Sina Weibo authorization is
     * removed, and authorize starts with the caller's listener wrapped in a
     * ShareListenerDispatcher. A null lookup result is only logged, and the listener gets no
     * callback.
     */
    @Override
    public void authorize(Context context, SharePlatform sharePlatform, BasePlatformActionListener listener) {
        MLog.info(this, "authorize sharePlatform: %s", sharePlatform);
        try {
            init(context);
        } catch (Throwable e) {
            MLog.error(this, "ShareSDKModel init exception occurs, ex =" + e);
            if (getContext() != null) {
                ToastUtils.showToast(getContext(), "绑定用户资料初始化失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Only the lookup is off the main thread; the listener swap and the authorize call are
        // posted back to the main thread.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Platform platform = ShareSDK.getPlatform(getPlatformName(sharePlatform));
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == platform) {
                            MLog.error(this, "Authorize get platform null. ~ " + sharePlatform);
                            return;
                        }
                        if (platform instanceof SinaWeibo) {
                            // 微博已授权时先移除授权再重新授权
                            if (platform.isAuthValid()) {
                                platform.removeAccount(true);
                            }
                        }
                        // The dispatcher must be attached before authorize so it receives this
                        // authorization's result.
                        platform.setPlatformActionListener(new ShareListenerDispatcher(listener));
                        platform.authorize();
                    }
                });
            }
        });
    }

    /**
     * Returns false both when init throws and when ShareSDK returns no platform for the name, so
     * either failure reads as not authorized.
     */
    @Override
    public boolean isAuthorize(String platform) {
        try {
            init(getContext());
        } catch (Throwable e) {
            MLog.error(this, "ShareSDKModel init exception occurs, ex =" + e);
            // true代表不需要再授权了
            return false;
        }
        Platform newPlatform = ShareSDK.getPlatform(platform);
        boolean isAuthValid = false;
        if (newPlatform != null) {
            isAuthValid = newPlatform.isAuthValid();
        }
        MLog.info(this, "isAuthorize platform: %s, isAuthValid: %b", platform, isAuthValid);
        return isAuthValid;
    }

    /**
     * Unknown enum values map to an empty name here and go through the same null-platform
     * handling.
     */
    @Override
    public boolean isAuthorize(SharePlatform platform) {
        return isAuthorize(getPlatformName(platform));
    }

    /**
     * Runs on the calling thread, unlike authorize, and removes the account only while its
     * authorization is still valid; a null platform is only logged.
     */
    @Override
    public void unAuthorize(SharePlatform sharePlatform) {
        MLog.info(this, "unAuthorize sharePlatform: %s", sharePlatform);
        try {
            init(getContext());
        } catch (Throwable e) {
            MLog.error(this, "ShareSDKModel init exception occurs, ex =" + e);
            if (getContext() != null) {
                ToastUtils.showToast(getContext(), "取消绑定授权初始化失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Platform platform = ShareSDK.getPlatform(getPlatformName(sharePlatform));
        if (null == platform) {
            MLog.error(this, "UnAuthorize get platform null. ~ " + sharePlatform);
            return;
        }
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
    }

    /**
     * Attaches the wrapped listener before showUser so the profile result arrives through the
     * dispatcher; a null platform is only logged, and the listener is not called.
     */
    @Override
    public void showUser(Context context, SharePlatform sharePlatform, BasePlatformActionListener listener) {
        MLog.info(this, "showUser getThirdParty user info sharePlatform: %s", sharePlatform);

        try {
            init(context);
        } catch (Throwable e) {
            MLog.error(this, "ShareSDKModel init exception occurs, ex =" + e);
            if (getContext() != null) {
                ToastUtils.showToast(getContext(), "绑定用户资料初始化失败", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Platform platform = ShareSDK.getPlatform(getPlatformName(sharePlatform));
        if (null != platform) {
            platform.setPlatformActionListener(new ShareListenerDispatcher(listener));
            platform.showUser(null);
        } else {
            MLog.error(this, "showUser getThirdParty user info error, maybe IllegalArgument, please check SharePlatform");
        }
    }

    /**
     * Relies on getPlatformName mapping to a platform ShareSDK knows, because toBasePlatform reads
     * the lookup result directly.
     */
    @Override
    public BasePlatform getPlatform(SharePlatform sharePlatform) {
        Platform platform = ShareSDK.getPlatform(getPlatformName(sharePlatform));
        return toBasePlatform(platform);
    }

    /**
     * Builds a BasePlatform that carries only the mapped name and no account data;
     * createItemClickListener uses it so the customize callback can branch on the name.
     */
    private BasePlatform createBasePlatform(SharePlatform sharePlatform) {
        String platformName = getPlatformName(sharePlatform);
        BasePlatform basePlatform = new BasePlatform();
        basePlatform.setName(platformName);
        return basePlatform;
    }

    /**
     * Maps the five supported values to ShareSDK NAME constants; any other value, including null,
     * yields an empty string.
     */
    @Override
    public String getPlatformName(SharePlatform sharePlatform) {
        if (sharePlatform == SharePlatform.Sina_Weibo) {
            return SinaWeibo.NAME;
        } else if (sharePlatform == SharePlatform.QQ) {
            return QQ.NAME;
        } else if (sharePlatform == SharePlatform.QZone) {
            return QZone.NAME;
        } else if (sharePlatform == SharePlatform.Wechat) {
            return Wechat.NAME;
        } else if (sharePlatform == SharePlatform.WechatMoments) {
            return WechatMoments.NAME;
        } else {
            return "";
        }
    }

    /**
     * Stores the callback before sending the request, so getWechatAuthCallback returns it
     * afterwards. The request asks for four scopes with a fixed state value.
     */
    @Override
    public void wechatAuth(Context context, String appId, WechatAuthCallback callback) {
        this.wechatAuthCallback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact"; // scope: 应用授权作用域
        req.state = "none";

        WXAPIFactory.createWXAPI(context, appId, false).sendReq(req);
    }

    @Override
    public WechatAuthCallback getWechatAuthCallback() {
        return this.wechatAuthCallback;
    }

    /**
     * Bridges a Kotlin suspend call from Java. The view model receives the continuation; if it
     * returns COROUTINE_SUSPENDED, it resumes the continuation later itself. Any other return
     * value is the finished result and is passed to resumeWith here.
     */
    @Override
    public void getShareConfig(BaseEnv env, long channelId, long raidId, long activityId, @NonNull String operation,
            String tab_position, Continuation<? super ShareConfigEntity> continuation) {
        if (liveShareConfigViewModel == null) {
            liveShareConfigViewModel = new LiveShareConfigViewModel(env);
        }

        Object config = liveShareConfigViewModel.getShareConfig(channelId, raidId, activityId, operation, tab_position, continuation);
        // Resuming on the suspended marker would complete the continuation twice, so only a direct
        // result is forwarded.
        if (config != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            continuation.resumeWith(config);
        }
    }

    /**
     * Detaches whatever listener the platform holds so earlier dispatchers stop getting callbacks;
     * unlike authorize and unAuthorize, an init failure is only logged and the detach still runs.
     */
    @Override
    public void clearPlatformActionListener(Context context, SharePlatform sharePlatform) {
        try {
            init(context);
        } catch (Throwable e) {
            MLog.error(this, "ShareSDKModel init exception occurs, ex =" + e);
        }
        Platform platform = ShareSDK.getPlatform(getPlatformName(sharePlatform));
        if (null != platform) {
            platform.setPlatformActionListener(null);
        }
    }

    /**
     * A null request only shows the failure toast. Otherwise, lookup and parameter building run on
     * a background task, and only platform.share is posted to the main thread.
     */
    @Override
    public void share(ShareRequest request, BasePlatformActionListener listener) {
        MLog.info(TAG, "share request: %s", request);

        if (request == null) {
            MLog.warn(TAG, "share failed, param ShareRequest is null ");
            ShareUtils.showToast(R.string.ssdk_oks_share_failed);
            return;
        }

        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final Platform platform = ShareSDK.getPlatform(getPlatformName(request.plateform));
                if (null == platform) {
                    MLog.warn(TAG, "share failed, platform is null ");
                    // Uses the main-thread toast variant because this code runs on the background
                    // task.
                    ShareUtils.showToastOnMainThread(R.string.ssdk_oks_share_failed);
                    return;
                }

                // The dispatcher forwards platform events to the caller's listener and, when
                // requested, to the ShareToastListener added next.
                ShareListenerDispatcher dispatcher = new ShareListenerDispatcher(listener);

                if (request.withDefaultPlatformActionListener) {
                    // showDefCompleteToast only switches the default listener's success toast; the
                    // other toasts stay as ShareToastListener decides.
                    dispatcher.addListener(new ShareToastListener().setCompleteToastEnabled(request.showDefCompleteToast));
                }

                platform.setPlatformActionListener(dispatcher);

                final Platform.ShareParams params = new Platform.ShareParams();

                // Empty fields are skipped, so the params carry only keys that have content.
                setParamIfNotEmpty(params, "text", request.text);

                setParamIfNotEmpty(params, "title", request.title);

                setParamIfNotEmpty(params, "titleUrl", request.titleUrl);

                setParamIfNotEmpty(params, "url", request.url);

                // Example: weiboTopic "#t#", text "hi", url "u" and weiboLink "l" give text "#t#hi
                // u l". The concatenation is never empty, so it always replaces text, and a null
                // field shows up as the word null.
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    // 分享到新浪微博时，话题、正文和链接一起放到 text 里，url 置空
                    setParamIfNotEmpty(params, "text",
                            request.weiboTopic + request.text + " " + request.url + " " + request.weiboLink);

                    // Set directly because setParamIfNotEmpty would skip an empty value and leave
                    // the url set above in place.
                    params.set("url", "");
                } else if (QZone.NAME.equals(platform.getName())) {
                    // QZone additionally gets a fixed site name.
                    setParamIfNotEmpty(params, "site", "追看视频");
                }

                setParamIfNotEmpty(params, "imageUrl", request.imageUrl);

                setParamIfNotEmpty(params, "imagePath", request.imagePath);

                setParamIfNotEmpty(params, "musicUrl", request.musicUrl);

                // Set unconditionally; updateShareType infers a type only if hasShareType finds no
                // Integer other than Integer.MIN_VALUE under shareType.
                params.set("shareType", request.shareType);
                updateShareType(platform, params);

                MLog.info(TAG, "share params: %s", params);

                // Params are fully built before posting, so the main thread only performs the
                // share call.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        platform.share(params);
                    }
                });
            }
        });
    }

    /**
     * Puts the request, listener and customize callback in a ShareParams holder. The panel's click
     * handler reads only the request, so the listener and callback act through each item's own
     * click listener.
     */
    @Override
    public void showShareDialog(ShareRequest request, List<ShareItem> itemList, BasePlatformActionListener listener,
            BaseShareContentCustomizeCallback contentCustomizeCallback) {
        ShareParams sharePanelParam = new ShareParams();
        sharePanelParam.request = request;
        sharePanelParam.listener = listener;
        sharePanelParam.customizeCallback = contentCustomizeCallback;

        showSharePanel(sharePanelParam, itemList);
    }

    /**
     * On a click, the item's platform is written into the shared request before the item's
     * listener runs, so the same request object is changed in place. An item without a listener
     * only dismisses the panel.
     */
    private void showSharePanel(final ShareParams shareParam, List<ShareItem> sharePlatforms) {
        VerticalBottomSharePanel sharePanel = new VerticalBottomSharePanel(new IPanelItemClick() {
            @Override
            public void onItemClicked(ShareItem shareItem, AbstractPanel panel) {
                if (shareItem.onShareItemClickListener != null) {
                    shareParam.request.plateform = shareItem.sharePlatform;
                    shareItem.onShareItemClickListener.onShareItemClick(shareParam.request);
                }
                panel.dismiss();
            }
        }, 0);
        sharePanel.updateItems(sharePlatforms, "");
        sharePanel.show();
    }

    /**
     * 键和值都非空时才设置参数
     *
     * @param params   参数
     * @param key      键
     * @param paramVal 值
     */
    private void setParamIfNotEmpty(Platform.ShareParams params, String key, String paramVal) {
        // A null params or empty key is skipped silently. An empty value leaves any earlier value
        // for the key unchanged, so a later empty text does not clear an earlier one.
        if (params != null && !TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(paramVal)) {
                params.set(key, paramVal);
            }
        }
    }

    /**
     * 未设置分享类型时，根据图片、链接和音乐参数推断分享类型
     *
     * @param platform 分享平台
     * @param params   分享参数
     */
    private void updateShareType(Platform platform, Platform.ShareParams params) {
        if (null == platform || null == params) {
            return;
        }
        // Reads the params as a map so the inference sees every key set so far.
        Map<String, Object> paramsMap = params.toMap();
        if (paramsMap != null && !hasShareType(paramsMap)) {
            // Each branch below assigns shareType, so this starting value is always replaced.
            int shareType = 5;

            String platformName = platform.getName();
            // GIF type 9 and music type 5 are chosen only for Wechat and Wechat Moments; on other
            // platforms those cases fall back to 4 or 2.
            boolean enableGif = Wechat.NAME.equals(platformName) || WechatMoments.NAME.equals(platformName);

            // A missing key becomes the string "null" through String.valueOf; the branch is then
            // chosen by whether a file exists at that path.
            String imagePath = String.valueOf(paramsMap.get("imagePath"));
            if (null != imagePath && new File(imagePath).exists()) {
                // Example: an existing local file ending in .gif sent to Wechat gives 9; sent to
                // QQ, it gives 4 with a non-empty url and 2 without one.
                if (imagePath.endsWith(".gif") && enableGif) {
                    shareType = 9;
                } else {
                    // With a non-empty url, the result is 5 only when musicUrl is also non-empty
                    // on a WeChat platform, otherwise 4; with no url, the image alone gives 2.
                    if (paramsMap.containsKey("url") && !TextUtils.isEmpty(paramsMap.get("url").toString())) {
                        if (!paramsMap.containsKey("musicUrl") || TextUtils.isEmpty(paramsMap.get("musicUrl").toString()) || !enableGif) {
                            shareType = 4;
                        } else {
                            shareType = 5;
                        }
                    } else {
                        shareType = 2;
                    }
                }
            } else {
                // Without a local file, a non-recycled Bitmap under viewToShare is typed like a
                // local image, minus the GIF check.
                Bitmap bitmapToShare = ResHelper.forceCast(paramsMap.get("viewToShare"));
                if (bitmapToShare != null && !bitmapToShare.isRecycled()) {
                    if (paramsMap.containsKey("url") && !TextUtils.isEmpty(paramsMap.get("url").toString())) {
                        if (!paramsMap.containsKey("musicUrl") || TextUtils.isEmpty(paramsMap.get("musicUrl").toString()) || !enableGif) {
                            shareType = 4;
                        } else {
                            shareType = 5;
                        }
                    } else {
                        shareType = 2;
                    }
                } else {

                    // With neither a file nor a bitmap, a missing or empty imageUrl gives 1.
                    // Otherwise imageUrl goes through the GIF, url and music checks; for example,
                    // a .png imageUrl with a url and no musicUrl gives 4.
                    Object imageUrlObject = paramsMap.get("imageUrl");
                    if (null == imageUrlObject || TextUtils.isEmpty(String.valueOf(imageUrlObject))) {
                        shareType = 1;
                    } else {
                        if (!String.valueOf(imageUrlObject).endsWith(".gif") || !enableGif) {
                            if (paramsMap.containsKey("url") && !TextUtils.isEmpty(paramsMap.get("url").toString())) {
                                if (!paramsMap.containsKey("musicUrl") || TextUtils.isEmpty(paramsMap.get("musicUrl").toString()) || !enableGif) {
                                    shareType = 4;
                                } else {
                                    shareType = 5;
                                }
                            } else {
                                shareType = 2;
                            }
                        } else {
                            shareType = 9;
                        }
                    }
                }
            }
            params.setShareType(shareType);
        }
    }

    /**
     * Counts as set only for an Integer value other than Integer.MIN_VALUE; null or any other type
     * counts as unset.
     */
    private boolean hasShareType(@NonNull Map<String, Object> params) {
        Object shareTypeObj = params.get("shareType");
        MLog.info(TAG, "hadSetShareType, shareType: %s", shareTypeObj);
        if (shareTypeObj != null && shareTypeObj instanceof Integer) {
            int shareType = (int) shareTypeObj;
            return shareType != Integer.MIN_VALUE;
        }

        return false;
    }

    /**
     * Parses the page's JSON into a ShareRequest, then on the main thread shows the share panel
     * when platform is empty, or shares straight to the named platform. The default listener
     * reports the outcome to the JS function named by loadJsFuncName. A parse error is caught and
     * only logged, and that function is not called.
     */
    @Override
    public void share(String pram, String loadJsFuncName, int defalutIconRes) throws Exception {
        ShareRequest shareRequest = new ShareRequest();

        try {
            JSONObject pramObj = new JSONObject(pram);
            MLog.info(TAG, "pramObj=" + pramObj.toString());
            String content = pramObj.optString("content", "");
            final String title = pramObj.optString("title", "");
            String imageUrl = pramObj.optString("imageUrl", "");
            String shareUrl = pramObj.optString("shareUrl", "");
            final String musicUrl = pramObj.optString("musicUrl", "");
            final String videoUrl = pramObj.optString("videoUrl", "");
            final String copyLink = pramObj.optString("pasteboard", "");
            final String weiboContent = pramObj.optString("weiboContent", "");
            pramObj.optString("componentType", "");
            final String platformName = pramObj.optString("platform", "");
            // Defaults to "1"; only the exact string "1" enables the default success toast.
            String showCompleteToast = pramObj.optString("showCompleteToast", "1");

            shareRequest.title = title;
            // shareUrl fills both titleUrl and url.
            shareRequest.titleUrl = shareUrl;
            shareRequest.text = content;
            shareRequest.imageUrl = imageUrl;
            shareRequest.url = shareUrl;
            shareRequest.showText = true;
            shareRequest.notificationIcon = defalutIconRes;
            shareRequest.showDefCompleteToast = TextUtils.equals(showCompleteToast, "1");
            // A copy listener is attached only for a non-empty pasteboard value, and it returns
            // that text as the copy content.
            if (StringUtils.isNotEmpty(copyLink)) {
                shareRequest.copyClickListener = new BaseCopyClickListener() {
                    @Override
                    public String makeCopyText() {
                        return copyLink;
                    }

                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                    }
                };
            }

            // With no imageUrl, the request carries the default icon decoded from resources as
            // image data instead.
            if (StringUtils.isEmpty(shareRequest.imageUrl)) {
                MLog.info(TAG, "no imageurl, use default.");
                shareRequest.imageData = (BitmapFactory.decodeResource(RuntimeContext.sApplicationContext.getResources(),
                        defalutIconRes));
            }

            // Listener, callback and panel are built on the main thread, after parsing has
            // finished.
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    final BasePlatformActionListener listener = defaultActionListener(loadJsFuncName);
                    final BaseShareContentCustomizeCallback customShareCallback = defaultCustomShareCallback(weiboContent, musicUrl, videoUrl);

                    // An empty platform shows the five default platforms plus a copy-link item.
                    // The copy-link item keeps its own click listener because it is added after
                    // setItemClickListener ran.
                    if (TextUtils.isEmpty(platformName)) {
                        List<ShareItem> shareItems = defaultShareItemList();
                        setItemClickListener(shareItems, createItemClickListener(listener, customShareCallback));
                        // 添加复制链接到平台选择界面
                        shareItems.add(createCopyLinkItem());
                        showShareDialog(shareRequest, shareItems, listener, customShareCallback);
                    } else {
                        // A named platform skips the panel and the customize callback, so
                        // weiboContent, musicUrl and videoUrl are not applied on this path.
                        shareRequest.plateform = ShareUtils.toSharePlatform(platformName);
                        share(shareRequest, listener);
                    }
                }
            });

        } catch (Exception e) {
            MLog.error(TAG, "share: error", e);
        }
    }

    /**
     * Adjusts the request per platform just before sharing. Weibo takes weiboContent as text, and
     * WeChat and Moments take musicUrl with type 5. A videoUrl sets type 6, which wins over 5
     * because it is applied second; for example, both music and video give musicUrl set and type
     * 6. Always returns false.
     */
    @Override
    public BaseShareContentCustomizeCallback defaultCustomShareCallback(String weiboContent, String musicUrl, String videoUrl) {
        return new BaseShareContentCustomizeCallback() {
            @Override
            public boolean onShare(BasePlatform sharePlatform, ShareRequest shareRequest) {
                if (null == shareRequest)
                    return false;

                // A null name becomes empty so the equals calls below cannot throw.
                String platformName = sharePlatform.getName() == null ? "" : sharePlatform.getName();

                MLog.info(TAG, "platformName=" + platformName);

                if (platformName.equals(getSinaWeiboName())) {
                    if (!TextUtils.isEmpty(weiboContent)) {
                        shareRequest.text = weiboContent;
                    }
                } else if (platformName.equals(getWechatMomentsName()) || platformName.equals(getWechatName())) {
                    if (!TextUtils.isEmpty(musicUrl)) {
                        shareRequest.musicUrl = musicUrl;
                        shareRequest.shareType = 5;
                    }
                    if (!TextUtils.isEmpty(videoUrl)) {
                        shareRequest.shareType = 6;
                    }
                }
                return false;
            }
        };
    }

    @Override
    public BasePlatformActionListener defaultActionListener(final String loadJsFuncName) {
        return defaultActionListener(loadJsFuncName, null);
    }

    /**
     * Each outcome calls the JS function with a JSON string whose index is 0 for complete, 1 for
     * error and 2 for cancel, plus platform and error fields. If building or sending that JSON
     * throws, a ResultData with code -1 is sent to the same function instead.
     */
    @Override
    public BasePlatformActionListener defaultActionListener(final String loadJsFuncName, final IShareService.ReporterFunction reporter) {
        return new BasePlatformActionListener() {
            @Override
            public void onComplete(BasePlatform platform, int i, HashMap<String, Object> hashMap) {
                MLog.info(TAG, "uimodule share ok,.");
                try {
                    JSONObject params = new JSONObject();
                    params.put("index", 0);
                    params.put("error", "");
                    params.put("platform", platform.getName());
                    RouterServiceManager.INSTANCE.getLiteWebService().loadJs(loadJsFuncName, params.toString());
                    // The reporter runs only on completion and only if the loadJs call above did
                    // not throw.
                    if (reporter != null) {
                        reporter.doReport(platform);
                    }
                } catch (Exception e) {
                    MLog.error(TAG, e);
                    ResultData resultData = new ResultData();
                    resultData.code = -1;
                    RouterServiceManager.INSTANCE.getLiteWebService().loadJs(loadJsFuncName, JsonParser.toJson(resultData));
                }
            }

            @Override
            public void onError(BasePlatform platform, int i, Throwable throwable) {
                MLog.error(TAG, "uimodule share error=%s", throwable);
                try {
                    JSONObject params = new JSONObject();
                    params.put("index", 1);
                    // getMessage can be null, and org.json's put with a null value removes the
                    // key, so the error field may be absent.
                    params.put("error", throwable.getMessage());
                    params.put("platform", platform.getName());
                    RouterServiceManager.INSTANCE.getLiteWebService().loadJs(loadJsFuncName, params.toString());
                } catch (Exception e) {
                    MLog.error(TAG, e);
                    ResultData resultData = new ResultData();
                    resultData.code = -1;
                    RouterServiceManager.INSTANCE.getLiteWebService().loadJs(loadJsFuncName, JsonParser.toJson(resultData));
                }
            }

            @Override
            public void onCancel(BasePlatform platform, int i) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("index", 2);
                    params.put("platform", platform.getName());
                    params.put("error", "");
                    RouterServiceManager.INSTANCE.getLiteWebService().loadJs(loadJsFuncName, params.toString());
                } catch (Exception e) {
                    MLog.error(TAG, e);
                    ResultData resultData = new ResultData();
                    resultData.code = -1;
                    RouterServiceManager.INSTANCE.getLiteWebService().loadJs(loadJsFuncName, JsonParser.toJson(resultData));
                }

                // The cancel log is written only while debug logging is enabled.
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "uimodule share cancel ");
                }
            }
        };
    }

    /**
     * Copies the request's url to the clipboard and shows a toast; this item has its own click
     * listener rather than the share listener.
     */
    private ShareItem createCopyLinkItem() {
        ShareItem copyLinkItem = new ShareItem();
        copyLinkItem.title = ResourceUtils.getString(R.string.share_item_copy_link);
        copyLinkItem.iconRes = R.drawable.share_copy_link_icon;
        copyLinkItem.onShareItemClickListener = new OnShareItemClickListener() {
            @Override
            public void onShareItemClick(ShareRequest shareRequest) {
                DeviceManager.copyStringToClipboard(shareRequest.url);
                ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.share_copytoast, Toast.LENGTH_SHORT).show();
            }
        };
        return copyLinkItem;
    }

    /**
     * Builds a new mutable list on each call, ordered WeChat, Moments, QQ, QZone and Weibo, so
     * callers can append items such as the copy link.
     */
    @Override
    public List<ShareItem> defaultShareItemList() {
        List<ShareItem> shareItems = new ArrayList<>();
        shareItems.add(ShareKitKt.obtain(com.yy.appbase.R.drawable.share_weixin_icon, ResourceUtils.getString(com.yy.appbase.R.string.share_item_weixin), SharePlatform.Wechat));
        shareItems.add(ShareKitKt.obtain(com.yy.appbase.R.drawable.share_weixin_friend_icon, ResourceUtils.getString(com.yy.appbase.R.string.share_item_weixin_friends), SharePlatform.WechatMoments));
        shareItems.add(ShareKitKt.obtain(com.yy.appbase.R.drawable.share_qq_icon, ResourceUtils.getString(com.yy.appbase.R.string.share_item_qq), SharePlatform.QQ));
        shareItems.add(ShareKitKt.obtain(com.yy.appbase.R.drawable.share_qq_qzone_icon, ResourceUtils.getString(com.yy.appbase.R.string.share_item_qq_zone), SharePlatform.QZone));
        shareItems.add(ShareKitKt.obtain(com.yy.appbase.R.drawable.share_weibo_icon, ResourceUtils.getString(com.yy.appbase.R.string.share_item_weibo), SharePlatform.Sina_Weibo));

        return shareItems;
    }

    /**
     * Gives every item the same listener, replacing any it had; a null or empty list is left
     * alone.
     */
    @SuppressWarnings("Duplicates")
    private void setItemClickListener(final List<ShareItem> shareItems, final OnShareItemClickListener listener) {
        if (shareItems != null && !shareItems.isEmpty()) {
            for (ShareItem item : shareItems) {
                item.onShareItemClickListener = listener;
            }
        }
    }

    /**
     * On a click, the customize callback first edits the request using a name-only BasePlatform
     * and its return value is ignored; share then runs with the edited request.
     */
    private OnShareItemClickListener createItemClickListener(final BasePlatformActionListener listener, final BaseShareContentCustomizeCallback customizeCallback) {

        return new OnShareItemClickListener() {
            @Override
            public void onShareItemClick(final ShareRequest request) {
                if (customizeCallback != null) {
                    BasePlatform basePlatform = createBasePlatform(request.plateform);
                    customizeCallback.onShare(basePlatform, request);
                }

                share(request, listener);
            }
        };
    }
}
