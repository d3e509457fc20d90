/*
 * Toast helpers that use the application context and a short duration, plus a mapping from numeric
 * platform codes in string form to SharePlatform values.
 */
package com.yy.yylite.share;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.yy.base.env.RuntimeContext;
import com.yy.base.share.SharePlatform;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ToastUtils;

public class ShareUtils {

    private static final String logTag = "ShareUtils";


    /**
     * Shows the toast at once on the calling thread, using the application context so no activity
     * is needed; showToastOnMainThread wraps this call in a main-thread post.
     */
    public static void showToast(@StringRes int resId) {
        ToastUtils.showToast(RuntimeContext.sApplicationContext,
                resId,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * 主线程显示Toast
     */
    public static void showToastOnMainThread(final @StringRes int resId) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                showToast(resId);
            }
        });
    }

    /**
     * 转化为SharePlatform
     *
     * @param type 平台类型
     * @return 分享平台枚举
     */
    public static SharePlatform toSharePlatform(String type) {
        // QQ is both the fallback and code "4": null or empty input, and any code outside "1" to
        // "5", returns QQ. Example: "2" gives WechatMoments, "7" gives QQ.
        SharePlatform sharePlatform = SharePlatform.QQ; // default use qq
        if (TextUtils.isEmpty(type)) {
            return sharePlatform;
        }
        if (type.equals("1")) {                          // wechat
            sharePlatform = SharePlatform.Wechat;
        } else if (type.equals("2")) {                   // timeline
            sharePlatform = SharePlatform.WechatMoments;
        } else if (type.equals("3")) {                   // sina weibo
            sharePlatform = SharePlatform.Sina_Weibo;
        } else if (type.equals("4")) {                   // qq
            sharePlatform = SharePlatform.QQ;
        } else if (type.equals("5")) {                   // qzone
            sharePlatform = SharePlatform.QZone;
        }
        return sharePlatform;
    }
}
