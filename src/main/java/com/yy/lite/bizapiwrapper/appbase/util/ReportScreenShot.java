/*
 * Captures the current activity's window as a screenshot, crops it to the display size, halves its
 * scale and saves it as a JPEG in a "reported" folder under the app root directory. getScreenShot
 * drives the flow: it grabs the decor view's drawing cache, crops it with checkCreateBitmap, then
 * saveBitmapToDisk writes the file and returns its path. Every failure step logs and returns null
 * instead of a path.
 */
package com.yy.lite.bizapiwrapper.appbase.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

import com.yy.base.logger.MLog;
import com.yy.base.utils.YYFileUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.base.utils.xml.CommonUtils;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;

import java.io.File;

public class ReportScreenShot {
    private static final String TAG = "ImReportScreenShot_XXX";
    private static final int BITMAP_SIZE = 1048576;
    private static final float MAX_PIC_WIDTH = 720.0f;//最大宽度

    /**
     * Builds e.g. "yy_report_<imei>_<millis>_<uid>_android_mobileyy.jpg"; the timestamp keeps
     * successive shots from colliding.
     */
    private static String buildScreenshotFileName(Activity activity) {
        long uid = LoginUtil.INSTANCE.getUid();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("yy_report_");
        stringBuilder.append(CommonUtils.getImei(activity)).append("_");
        stringBuilder.append(System.currentTimeMillis()).append("_");
        stringBuilder.append(uid).append("_");
        stringBuilder.append("android").append("_");
        stringBuilder.append("mobileyy.jpg");
        String filename = stringBuilder.toString();
        return filename;
    }

    /**
     * Returns the path only when the folder exists or can be created and the file is found after
     * writing. If the resize yields null, nothing is written, and the existence check decides the
     * result.
     */
    private static String saveBitmapToDisk(Bitmap bitmap, Activity activity) {
        File file = new File(YYFileUtils.getRootDir() + "/reported");

        String filePath = null;
        if (file.exists() || file.mkdirs()) {
            filePath = file.getAbsolutePath() + "/" + buildScreenshotFileName(activity);
            try {
                // Scales to half size and saves at JPEG quality 80.
                Bitmap resizeBitmap = YYImageUtils.resize(bitmap, 0.5f);
                if (resizeBitmap != null) {
                    YYFileUtils.saveBitmap(resizeBitmap, filePath, Bitmap.CompressFormat.JPEG, 80);
                } else {
                    MLog.info(TAG, "compress faild resizeBitmap = " + resizeBitmap);
                }
            } catch (Exception e) {
                MLog.error(TAG, "Exception is " + e);
                return null;
            }

            File exists = new File(filePath);
            if (!exists.exists()) {
                MLog.error(TAG, "filePath is not exists");
                return null;
            }
        } else {
            MLog.error(TAG, "filePath is not exists");
            return null;
        }

        return filePath;
    }

    public static String getScreenShot(Activity activity) {
        if (activity == null) {
            MLog.error(TAG, "activity is null");
            return null;
        }

        // The drawing cache is built and read twice, once to mark alpha and once to use; it is
        // destroyed on both the failure and success paths so the bitmap memory is released.
        View v = activity.getWindow().getDecorView();
        v.buildDrawingCache();
        v.setDrawingCacheEnabled(true);
        Bitmap alphaCache = v.getDrawingCache();
        if (alphaCache != null) {
            alphaCache.setHasAlpha(true);
        }
        Bitmap cacheBitmap = v.getDrawingCache();
        if (cacheBitmap == null) {
            v.destroyDrawingCache();
            return null;
        }
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Bitmap bmp = checkCreateBitmap(cacheBitmap, 0, 0, dm.widthPixels,
                dm.heightPixels);
        v.destroyDrawingCache();
        return saveBitmapToDisk(bmp, activity);

    }

    /**
     * Crops safely: if a requested edge runs past the source, that axis falls back to the full
     * source. For example, a 1080x1920 source asked for 1080x2340 at y 0 gets height 1920. Returns
     * null for a null source or when createBitmap rejects the arguments.
     */
    public static Bitmap checkCreateBitmap(Bitmap sourceBitmap, int x, int y,
                                           int width, int height) {
        if (sourceBitmap == null) {
            return null;
        }

        if (x + width > sourceBitmap.getWidth()) {
            x = 0;
            width = sourceBitmap.getWidth();
        }

        if (y + height > sourceBitmap.getHeight()) {
            y = 0;
            height = sourceBitmap.getHeight();
        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(sourceBitmap, x, y, width, height);
        } catch (IllegalArgumentException e) {
            MLog.error(TAG, "IllegalArgumentException +", e.toString());
        }
        return bitmap;
    }
}
