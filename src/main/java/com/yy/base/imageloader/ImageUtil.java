/*
 * Decodes images into bitmaps scaled for an ImageConfig and puts them on views. The resource
 * loaders resolve a drawable id, either directly or by name through getIdentifier with a fallback
 * id. They decode it through decodeSampledBitmapFromResourceId and wrap it in a BitmapDrawable for
 * a view's image or background. Every decoder makes two passes: a bounds-only pass fills outWidth
 * and outHeight, calculateInSampleSize picks a shrink factor from those and the requested size,
 * and a second pass decodes the pixels. The resource paths read
 * RuntimeContext.sApplicationContext, so it must be set before they are called.
 */
package com.yy.base.imageloader;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.yy.base.env.RuntimeContext;
import com.yy.base.image.RecycleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.utils.StringUtils;
import com.yy.lite.api.ApiHolder;

import java.io.File;

public class ImageUtil {
    private static final String TAG = "ImageUtil";

    /**
     * Puts the size in front of the url, so url "abc" at 200 by 100 gives "#W200#H100abc". Returns
     * null for a null or empty url. The extra capacity of 12 is only a starting size, and
     * StringBuilder grows past it if needed.
     */
    private static String getCacheKey(String url, int width, int height) {
        if (StringUtils.isEmpty(url))
            return null;

        StringBuilder sb = new StringBuilder(url.length() + 12);
        sb.append("#W").append(width);
        sb.append("#H").append(height);
        sb.append(url);
        return sb.toString();
    }

    /**
     * config must be non-null, because its precision supplies the decode size. A non-positive
     * imageRes gives a null drawable, which clears the view's image.
     */
    public static void loadImageResource(int imageRes, ImageView recycleImageView, ImageConfig config) {
        if (recycleImageView == null) {
            MLog.error(TAG, "recycleImageView is null");
            return;
        }

        BitmapDrawable bd = getBitmapDrawableFromResource(config.getImagePrecision().getWidth(), config.getImagePrecision().getHeight(), imageRes);
        recycleImageView.setImageDrawable(bd);
    }

    public static void loadImageResource(String name, ImageView recycleImageView, ImageConfig config, int defaultId) {
        if (recycleImageView == null) {
            MLog.error(TAG, "recycleImageView is null");
            return;
        }
        // getIdentifier returns 0 when the application package has no drawable of this name, which
        // is why 0 selects the fallback id.
        int res = RuntimeContext.sApplicationContext.getResources().getIdentifier(name, "drawable", RuntimeContext.sApplicationContext.getPackageName());
        if (res == 0) {
            res = defaultId;
        }

        BitmapDrawable bd = getBitmapDrawableFromResource(config.getImagePrecision().getWidth(), config.getImagePrecision().getHeight(), res);
        recycleImageView.setImageDrawable(bd);
    }

    public static void loadImageBackgroundResource(int imageRes, View recycleImageView, ImageConfig config) {
        if (recycleImageView == null) {
            return;
        }

        BitmapDrawable bd = getBitmapDrawableFromResource(config.getImagePrecision().getWidth(), config.getImagePrecision().getHeight(), imageRes);
        // setBackground exists only from API 16, so older releases pass the same drawable to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            recycleImageView.setBackground(bd);
        else
            recycleImageView.setBackgroundDrawable(bd);
    }

    public static void loadImageBackgroundResource(String name, View recycleImageView, ImageConfig config, int defaultRes) {
        if (recycleImageView == null) {
            return;
        }
        int imageRes = RuntimeContext.sApplicationContext.getResources().getIdentifier(name, "drawable", RuntimeContext.sApplicationContext.getPackageName());
        if (imageRes == 0)
            imageRes = defaultRes;
        BitmapDrawable bd = getBitmapDrawableFromResource(config.getImagePrecision().getWidth(), config.getImagePrecision().getHeight(), imageRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            recycleImageView.setBackground(bd);
        else
            recycleImageView.setBackgroundDrawable(bd);
    }

    /**
     * Unlike the View overload, this one logs a null view and calls setBackgroundDrawable at every
     * API level.
     */
    public static void loadImageBackgroundResource(String name, RecycleImageView recycleImageView, ImageConfig config, int defaultRes) {
        if (recycleImageView == null) {
            MLog.error(TAG, "recycleImageView is null");
            return;
        }

        int imageRes = RuntimeContext.sApplicationContext.getResources().getIdentifier(name, "drawable", RuntimeContext.sApplicationContext.getPackageName());
        if (imageRes == 0) {
            imageRes = defaultRes;
        }

        BitmapDrawable bd = getBitmapDrawableFromResource(config.getImagePrecision().getWidth(), config.getImagePrecision().getHeight(), imageRes);
        recycleImageView.setBackgroundDrawable(bd);
    }

    /**
     * Returns null without decoding when imageRes is zero or negative. Otherwise the bitmap is
     * sampled down toward width by height, and if decoding ran out of memory the drawable wraps a
     * null bitmap.
     */
    public static BitmapDrawable getBitmapDrawableFromResource(int width, int height, int imageRes) {
        BitmapDrawable bd = null;
        if (imageRes > 0) {
            // A null config makes the decoder use RGB_565 whatever transparency the caller wanted.
            Bitmap defaultBitmap = decodeSampledBitmapFromResourceId(RuntimeContext.sApplicationContext, imageRes, width, height, null);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                bd = new BitmapDrawable(RuntimeContext.sApplicationContext.getResources(), defaultBitmap);
            } else {
                bd = new BitmapDrawable(RuntimeContext.sApplicationContext.getResources(), defaultBitmap);
            }
        }

        return bd;
    }

    /**
     * Same result as the width and height form, but config reaches the decoder, so its
     * transparency setting also chooses the bitmap Config.
     */
    public static BitmapDrawable getBitmapDrawableFromResource(int imageRes, ImageConfig config) {
        BitmapDrawable bd = null;

        getCacheKey(String.valueOf(imageRes), config.getImagePrecision().getWidth(), config.getImagePrecision().getHeight());
        if (imageRes > 0) {
            Bitmap defaultBitmap = decodeSampledBitmapFromResourceId(RuntimeContext.sApplicationContext, imageRes, config);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                bd = new BitmapDrawable(RuntimeContext.sApplicationContext.getResources(), defaultBitmap);
            } else {
                bd = new BitmapDrawable(RuntimeContext.sApplicationContext.getResources(), defaultBitmap);
            }
        }

        return bd;
    }

    public static Bitmap decodeSampledBitmapFile(String path, ImageConfig config) {
        return decodeSampledBitmapFile(path, config, false);
    }

    /**
     * Returns null for a null or empty path or a missing file. An OutOfMemoryError in the pixel
     * pass is logged and leaves bitmap null. If adjustOrientation is set, rorateBitmap then fails
     * on that null inside its own catch and hands the null back.
     */
    public static Bitmap decodeSampledBitmapFile(String path, ImageConfig config, boolean adjustOrientation) {
        Bitmap bitmap = null;
        // The do/while(false) block lets break jump straight to the single return at the end.
        do {
            if (path == null || path.length() == 0)
                break;
            File pFile = new File(path);
            if (!pFile.exists())
                return null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = config.getImageTransparency().getBitmapConfig();
            // This pass allocates no pixels; it only fills outWidth and outHeight for
            // calculateInSampleSize.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(pFile.getPath(), options);
            options.inSampleSize = calculateInSampleSize(options, config.getImagePrecision().getWidth(), config.getImagePrecision().getHeight());
            options.inJustDecodeBounds = false;
            try {
                bitmap = BitmapFactory.decodeFile(pFile.getPath(), options);
            } catch (OutOfMemoryError error) {
                MLog.error(TAG, "Decode file oom.");
                // System.gc only requests a collection; the method carries on with a null bitmap.
                System.gc();
            }

            if (adjustOrientation) {
                bitmap = rorateBitmap(path, bitmap);
            }
        } while (false);

        return bitmap;
    }

    /**
     * Returns 1 when the image already fits within reqWidth by reqHeight. Otherwise it starts from
     * the smaller rounded side ratio. It then increments until the sampled pixel count is at most
     * twice the requested area and isBitmapOverSize is false. Example: 4000x3000 for 800x600 gives
     * ratios 5 and 5; 12,000,000 / 25 = 480,000 is within the 960,000 cap, and 4000 / 4 = 1000 is
     * under 4096, so 5 is returned.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            // Rounding gives 0 when one side is well under its target. For example, width 2000 for
            // 1000 gives ratio 2, but height 300 for 1000 rounds 0.3 to 0, so the minimum is 0 and
            // is clamped to 1.
            if (inSampleSize <= 0) {
                inSampleSize = 1;
            }

            final float totalPixels = width * height;
            final float totalReqPixelsCap = (reqWidth * reqHeight) * 2;
            while ((totalPixels / (inSampleSize * inSampleSize)) > totalReqPixelsCap || isBitmapOverSize(inSampleSize, width, height)) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Reads the EXIF orientation of the file at path and turns the bitmap by 90, 180 or 270
     * degrees. For TRANSPOSE it first mirrors horizontally, then turns 270. Other orientation
     * values keep 0 degrees and still pass through createBitmap. Any exception, such as an
     * unreadable file or a null bitmap, is logged and the input bitmap is returned.
     */
    public static Bitmap rorateBitmap(String path, Bitmap bitmap) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            Matrix matrix = new Matrix();
            int rorateDegree = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rorateDegree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rorateDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rorateDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rorateDegree = 270;
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    matrix.postScale(-1, 1);
                    rorateDegree = 270;
                    break;
            }
            matrix.postRotate(rorateDegree);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        } catch (Exception e) {
            MLog.error(TAG, "RotateBitmap error");
            return bitmap;
        }
    }

    /**
     * Tells whether sampling would leave either side above 4096 pixels. Sizes above 2 are first
     * rounded down to an even number, so at size 5 a 20000-wide image is judged as 20000 / 4 =
     * 5000 wide and is still over.
     */
    public static boolean isBitmapOverSize(int inSampleSize, int width, int height) {
        int realInSampleSize = inSampleSize;
        if (inSampleSize > 2) {
            realInSampleSize = inSampleSize / 2 * 2;
        }
        return width / realInSampleSize > 4096 || height / realInSampleSize > 4096;
    }

    public static Bitmap decodeSampledBitmapFromResourceId(Context context, int resId, ImageConfig config) {
        return decodeSampledBitmapFromResourceId(context, resId, config.getImagePrecision().getWidth(), config.getImagePrecision().getHeight(), config);
    }

    public static Bitmap decodeSampledBitmapFromResourceId(Context context, int resId, int reqWidth, int reqHeight, ImageConfig config) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Without a config, the decode falls back to RGB_565.
        options.inPreferredConfig = (config != null) ? config.getImageTransparency().getBitmapConfig() : Bitmap.Config.RGB_565;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        } catch (OutOfMemoryError e) {
            MLog.error(TAG, "decodeSampledBitmapFromResourceId oom.");
            System.gc();
        }

        return bitmap;
    }

    /**
     * data must be non-null, since its length is read in both passes. imageCache is only handed to
     * addInBitmapOptions, so it does not change the result. Unlike the resource and file decoders,
     * an OutOfMemoryError here is not caught.
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, int reqWidth, int reqHeight, Object imageCache, ImageConfig config) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = (config != null) ? config.getImageTransparency().getBitmapConfig() : Bitmap.Config.RGB_565;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            addInBitmapOptions(options, imageCache);
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * With a null config, both the bitmap Config (RGB_565) and the target size (the precision of
     * ImageConfig.defaultImageConfig) come from defaults.
     */
    public static Bitmap decodeSampledBitmapFromByteArray(byte[] data, ImageConfig config) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = (config != null) ? config.getImageTransparency().getBitmapConfig() : Bitmap.Config.RGB_565;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (config == null) {
            options.inSampleSize = calculateInSampleSize(options, ImageConfig.defaultImageConfig().getImagePrecision().getWidth(), ImageConfig.defaultImageConfig().getImagePrecision().getHeight());
        } else {
            options.inSampleSize = calculateInSampleSize(options, config.getImagePrecision().getWidth(), config.getImagePrecision().getHeight());
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    // Bitmap reuse is not applied; the options are left unchanged.
    @TargetApi(11)
    private static void addInBitmapOptions(BitmapFactory.Options options, Object imageCache) {
    }

    /**
     * Counts the bytes the pixels take: getByteCount from API 12, otherwise row bytes times
     * height. For example, a 100x50 ARGB_8888 bitmap has 400 row bytes and gives 20,000. Null
     * counts as 0.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (bitmap == null)
            return 0;
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1)
            return bitmap.getByteCount();
        else {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * Shows the nine-patch placeholder as the background while the url loads through the shared
     * image loader, passing -1 for both sizes. On success the placeholder background is removed so
     * only the loaded image shows; on failure the placeholder is set again.
     */
    public static void loadCorpImageWithNineBg(RecycleImageView recycleImageView, final String svgaUrl, int placeholderNinePngId) {
        if (recycleImageView == null) {
            return;
        }
        recycleImageView.setBackgroundResource(placeholderNinePngId);

        final RecycleImageView views = recycleImageView;

        ApiHolder.instance.getImageLoader().load(recycleImageView, svgaUrl, -1, -1, new ImageLoadListener() {
            @Override
            public void onResourceReady(Object resource, boolean isFromCache) {
                if (views != null) {
                    views.setBackgroundDrawable(null);
                    Log.i("devtester","banner success null");
                }
                Log.i("devtester","banner success url:" + svgaUrl);
                }

            @Override
            public void onLoadFailed(Exception e) {
                if (views != null) {
                    views.setBackgroundResource(placeholderNinePngId);
                }
            }

            });
        }
}
