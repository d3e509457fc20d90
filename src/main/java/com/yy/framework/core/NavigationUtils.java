/*
 * Wraps activity launches so they use one of two custom transition pairs, slide in from the right
 * or fade, and opens URLs through ACTION_VIEW intents. The launch helpers cast the context to
 * Activity inside a try that catches any Throwable, so a failed launch or a non-Activity context
 * is logged instead of thrown to the caller.
 */
package com.yy.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.yy.base.env.RuntimeContext;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.R;

/**
 * 主要是用于对于界面导航的各种封装，用于统一界面跳转的动画等
 */
public class NavigationUtils {

    private static final String TAG = "NavigationUtils";
    
    public static void startActivity(Context context, Intent intent) {
        // makeCustomAnimation runs outside the try, so anything it throws still reaches the
        // caller.
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_from_left);
        try {
            ActivityCompat.startActivity((Activity)context, intent, activityOptionsCompat.toBundle());
        } catch (Throwable e) {
            // The log text names oversized parcel data, but this catch records every Throwable
            // from the cast or the launch.
            MLog.error(context,"[alex][start activity exception] parcel data too large!", e, new Object[0]);
        }
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_from_left);
        try {
            ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, activityOptionsCompat.toBundle());
        } catch (Throwable e) {
            MLog.error(context,"[alex][start activity exception] parcel data too large!", e, new Object[0]);
        }
    }

    public static void startFadeActivity(Context context, Intent intent) {
        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.activity_fade_in, R.anim.activity_fade_out);
        try {
            ActivityCompat.startActivity((Activity)context, intent, activityOptionsCompat.toBundle());
        } catch (Throwable e) {
            MLog.error(context,"[alex][start activity exception] parcel data too large!", e, new Object[0]);
        }
    }
    
    /**
     * 打开url地址，通过选择器启动。
     * 
     * @param context
     * @param url
     */
    public static void openUrl(Context context, String url) {
        // Wraps the view intent in a system chooser with no title and launches it with the slide
        // animation through startActivity above.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        NavigationUtils.startActivity(context, Intent.createChooser(intent, null));
    }
    /**
     * 打开url地址，如果有可以响应的activity，则尝试，否则提示。
     *
     * @param activity
     * @param url
     */
    public static void openUrl(Activity activity, String url) {
        if (!StringUtils.isEmpty(url) && activity != null) {
            Uri uri =  Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(RuntimeContext.sApplicationContext.getPackageManager()) != null) {
                if (activity instanceof Activity) {
                    activity.startActivity(intent);
                }
            } else {
                MLog.info("startDownload", "can not found activity by this intent:" + intent);
                ToastUtils.showToast(RuntimeContext.sApplicationContext, "下载失败", Toast.LENGTH_SHORT);
            }
        }
    }
    
}
