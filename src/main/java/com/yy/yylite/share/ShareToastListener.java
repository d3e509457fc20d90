/*
 * Logs each ShareSDK outcome through MLog and shows a matching toast on the main thread. Three
 * flags, all on by default and set through chainable setters, suppress the completed, failed and
 * canceled toasts. A missing WeChat or QQ client gets its own toast whether or not failure toasts
 * are enabled.
 */
package com.yy.yylite.share;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.yy.base.logger.MLog;

import java.util.HashMap;

public class ShareToastListener implements PlatformActionListener {

    private static final String logTag = "DefaultPlatformActionListener";

    private Boolean completeToastEnabled = true;
    private Boolean errorToastEnabled = true;
    private Boolean cancelToastEnabled = true;

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        MLog.info(logTag, "onComplete platform: %s, action: %s, hashMap: %s",
                platform, action, hashMap);
        if (completeToastEnabled) {
            ShareUtils.showToastOnMainThread(R.string.ssdk_oks_share_completed);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        MLog.error(logTag, "onError platform: %s, action: %s, throwable: %s",
                platform, action, throwable);
        // Matching by simple class name lets one check cover exceptions from different platform
        // packages without importing them. Example: after setErrorToastEnabled(false), a
        // QQClientNotExistException still shows the QQ-unavailable toast, while any other error
        // shows nothing.
        String exceptionSimpleName = throwable.getClass().getSimpleName();
        if ("WechatClientNotExistException".equals(exceptionSimpleName) || "WechatTimelineNotSupportedException".equals(exceptionSimpleName) || "WechatFavoriteNotSupportedException".equals(exceptionSimpleName)) {
            ShareUtils.showToastOnMainThread(R.string.ssdk_wechat_client_inavailable);
        } else if ("QQClientNotExistException".equals(exceptionSimpleName)) {
            ShareUtils.showToastOnMainThread(R.string.ssdk_qq_client_inavailable);
        } else if (errorToastEnabled) {
            ShareUtils.showToastOnMainThread(R.string.ssdk_oks_share_failed);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        MLog.info(logTag, "onCancel platform: %s, action: %s",
                platform, action);
        if (cancelToastEnabled) {
            ShareUtils.showToastOnMainThread(R.string.ssdk_oks_share_canceled);
        }
    }


    /**
     * Each setter returns this, so calls chain, e.g. new
     * ShareToastListener().setCompleteToastEnabled(false).setCancelToastEnabled(false).
     */
    public ShareToastListener setCompleteToastEnabled(Boolean enable) {
        MLog.debug(logTag, "enableCompleteToast: enable %s", enable);
        completeToastEnabled = enable;
        return this;
    }

    public ShareToastListener setErrorToastEnabled(Boolean enable) {
        MLog.debug(logTag, "enableErrorToast: enable %s", enable);
        errorToastEnabled = enable;
        return this;
    }

    public ShareToastListener setCancelToastEnabled(Boolean enable) {
        MLog.debug(logTag, "enableCancelToast: enable %s", enable);
        cancelToastEnabled = enable;
        return this;
    }
}
