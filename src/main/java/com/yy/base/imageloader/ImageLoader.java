/*
 * Loads images into ImageViews and Bitmap callbacks through Glide, configuring each request from
 * an ImageData built by the public overloads or by the Builder. Each view keeps its state in view
 * tags: yy_image_data_id holds the ImageData or ImageBitmapData of its last load,
 * yy_glide_target_id holds a pending bitmap SimpleTarget, and yy_recycled marks a view whose image
 * was dropped. recycle empties a view and keeps its data tag, and recovery reads that tag to load
 * again; both are reached through onDetachedFromWindow, onAttachedFromWindow and the IRecycler
 * given to GifHandler and BigPicRecycler in init. Calls made off the main thread are posted to it
 * as idle runnables before Glide is touched. Static switches set by updateSwitchs, and sizes set
 * by init, control recycling and the lazily built caches.
 */
package com.yy.base.imageloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GifRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SquaringDrawable;
import com.bumptech.glide.request.target.Target;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.customcache.YYLruBitmapPool;
import com.yy.base.imageloader.customcache.YYLruResourceCache;
import com.yy.base.imageloader.httpfetcher.okhttp.OkHttpUrlLoader;
import com.yy.base.imageloader.transform.GlideCircleTransform;
import com.yy.base.imageloader.transform.GlideRoundTransform;
import com.yy.base.imageloader.transform.YYBitmapTransformation;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.StringUtils;
import com.yy.lite.framework.R;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    private static final String TAG = "ImageLoader";

    /**
     * Byte budget for the bitmap pool: 20 MiB (20 * 1024 * 1024 = 20971520) on SDK levels above
     * KITKAT_WATCH, and 10 MiB at or below it.
     */
    private static final int MAX_BITMAP_POOL_SIZE;

    private static final int MAX_RESOURCE_BITMAP_POOL_SIZE;

    /**
     * Only has an effect together with RuntimeContext.sIsDebuggable. It turns on url logging in
     * loadImageInner and loadBitmapInner, the recycle and recovery debug lines, and the 1M and 2M
     * tiers of checkBitmapSize.
     */
    public static boolean sDebugSwitch = false;

    static {
        MAX_BITMAP_POOL_SIZE = Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH ? 20 * 1024 * 1024 : 10 * 1024 * 1024;
        // Uses the same KITKAT_WATCH split as the pool constant, written with <= instead of >, so
        // for any SDK level both budgets are 10 MiB or both are 20 MiB.
        MAX_RESOURCE_BITMAP_POOL_SIZE = Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH ? 10 * 1024 * 1024 : 20 * 1024 * 1024;
    }

    /**
     * Starts at the SDK default and is replaced by a positive value from init. It is read only
     * when getBitmapPool builds the pool, so a size given after the first getBitmapPool call
     * changes nothing.
     */
    private static int sBitmapPoolSize = MAX_BITMAP_POOL_SIZE;
    private static int sResourceCacheSize = MAX_RESOURCE_BITMAP_POOL_SIZE;

    /**
     * Created on the first getBitmapPool call and then returned as is; sGlideCache works the same
     * way through getResourceCache.
     */
    private volatile static YYLruBitmapPool sBitmapPool = null;
    private volatile static YYLruResourceCache sGlideCache = null;

    private static volatile boolean sLoadOrigin = false;

    /**
     * When false, recycle does nothing, and recovery and onImageDrawableUpdated drop the stored
     * data tag, so no view keeps a reload record.
     */
    private static volatile boolean sRecycleImageViewOn = true;
    private static volatile boolean sBigImageAutoRecycle = true;
    /**
     * Forwarded to BigPicRecycler.updateParams together with sBigImageAutoRecycle; updateSwitchs
     * replaces it only with positive values, so it starts at 5 and never becomes zero or negative.
     */
    private static volatile int sBigRecycleSizeMultiplier = 5;

    /**
     * True only while recycle clears a view and sets its drawable to null. onImageDrawableUpdated
     * reads it to tell that internal null apart from a null set by a caller, and keeps the tags
     * that recovery needs.
     */
    private static boolean sResetDrawableToNulling = false;

    /**
     * Registers OkHttpUrlLoader.Factory for GlideUrl to InputStream, so Glide fetches these models
     * through it. A size of zero or less keeps the SDK default. To take effect, the sizes must be
     * set before getBitmapPool or getResourceCache first runs.
     */
    public static void init(int bitmapPoolSize, int resourceCacheSize) {
        Glide.get(RuntimeContext.sApplicationContext)
                .register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());

        if (bitmapPoolSize > 0) {
            sBitmapPoolSize = bitmapPoolSize;
        }

        if (resourceCacheSize > 0) {
            sResourceCacheSize = resourceCacheSize;
        }

        // GifHandler and BigPicRecycler are set up only when the application context is an
        // Application. Both receive an IRecycler that forwards to the private recycle and
        // recovery.
        if (RuntimeContext.sApplicationContext instanceof Application) {
            IRecycler recycler = new IRecycler() {
                @Override
                public boolean recycle(ImageView view) {
                    return ImageLoader.recycle(view);
                }

                @Override
                public boolean recovery(ImageView view) {
                    return ImageLoader.recovery(view);
                }
            };
            GifHandler.init((Application) RuntimeContext.sApplicationContext, recycler);
            BigPicRecycler.init((Application) RuntimeContext.sApplicationContext, recycler);
        }
    }

    public static void updateSwitchs(boolean loadOrigin, boolean recycleImageViewOn,
                                     boolean bigImageAutoRecycle, int bigRecycleSizeMultiplier) {
        sLoadOrigin = loadOrigin;
        sRecycleImageViewOn = recycleImageViewOn;

        sBigImageAutoRecycle = bigImageAutoRecycle;
        // A multiplier of zero or less keeps the previous value. BigPicRecycler is updated in
        // every call, with whatever values result.
        if (bigRecycleSizeMultiplier > 0) {
            sBigRecycleSizeMultiplier = bigRecycleSizeMultiplier;
        }
        BigPicRecycler.updateParams(sBigImageAutoRecycle, sBigRecycleSizeMultiplier);
    }

    public static YYLruBitmapPool getBitmapPool() {
        if (sBitmapPool == null) {
            sBitmapPool = new YYLruBitmapPool(sBitmapPoolSize);
        }
        return sBitmapPool;
    }

    public static YYLruResourceCache getResourceCache() {
        if (sGlideCache == null) {
            sGlideCache = new YYLruResourceCache(sResourceCacheSize);
        }
        return sGlideCache;
    }

    /**
     * Marks a width or height as unset in ImageData. isValidDimension rejects it, while
     * Integer.MIN_VALUE is accepted as original size.
     */
    private static final int INVALID_SIZE = -1;

    /**
     * Accepts positive sizes and Integer.MIN_VALUE, which the bitmap path uses for original size.
     * For example, 0 and -1 both return false, and 200 returns true.
     */
    private static boolean isValidDimension(int dimension) {
        return (dimension > 0) || dimension == Integer.MIN_VALUE;
    }

    //根据机型调整默认采样比例
    private static float getSizeMultiplierDefault() {
        // Phone type 1 samples at 0.85 of the target size; any other type samples at full size.
        // Phone type 1 also skips the gif path and disables animation in loadImageInner.
        return RuntimeContext.getPhoneType() == 1 ? 0.85f : 1.0f;
    }

    /**
     * Mutable description of one load. After each load it is stored on the view tag, and the
     * private loadImage overload and recovery reuse it from there, so its fields outlive the call
     * that filled them.
     */
    public static class ImageData {
        private static final int INVALID_ID = -1;

        public String url;
        public Drawable placeholderDrawable;
        public Drawable errorDrawable;
        /**
         * Computed per instance when it is created, and again in reset, so a phone type read later
         * applies to new or reset data.
         */
        public float sizeMultiplier = getSizeMultiplierDefault();
        public int placeholderId = INVALID_ID;
        public int errorId = INVALID_ID;
        public int width = INVALID_SIZE;
        public int heigth = INVALID_SIZE;
        public boolean circle = false;
        public boolean round = false;
        public YYBitmapTransformation[] transformations;
        public ImageLoadListener listener;
        public boolean skipMemCache = false;
        public boolean skipDiskCache = false;
        public boolean anim = true;
        public boolean enableGif = true;

        private ImageData() {
        }

        /**
         * Restores most fields to their defaults. url, anim and enableGif are left untouched, so
         * reused data keeps its earlier anim and gif choices. The private loadImage overload
         * writes url right after calling this.
         */
        public void reset() {
            placeholderId = INVALID_ID;
            errorId = INVALID_ID;
            sizeMultiplier = getSizeMultiplierDefault();

            width = INVALID_SIZE;
            heigth = INVALID_SIZE;

            circle = false;
            round = false;
            listener = null;

            placeholderDrawable = null;
            errorDrawable = null;
            transformations = null;
            skipMemCache = false;
            skipDiskCache = false;
        }
    }

    /**
     * Minimal record stored on the view tag by loadBitmap(ImageView, ...). recovery uses it to
     * reload the view with loadBitmap at original size.
     */
    public static class ImageBitmapData {
        private static final int INVALID_ID = -1;

        public String url;
        public int placeholderId = INVALID_ID;

        private ImageBitmapData() {
        }
    }

    /**
     * 加载ImageView内参的图像
     *
     * @param imageView 被加载的ImageView
     * @param placeholderId 占位图id
     */
    public static void loadImage(ImageView imageView, int placeholderId) {
        // A null url becomes a load with no model, so only the placeholder or error image can
        // show.
        loadImage(imageView, null, placeholderId);
    }

    /**
     * 加载ImageView外参的图像
     *
     * @param imageView 被加载的ImageView
     * @param url 图像url
     */
    public static void loadImage(ImageView imageView, String url) {
        // -1 equals ImageData.INVALID_ID, so no placeholder and no error resource is set.
        loadImage(imageView, url, -1);
    }

    /**
     * 加载图像到指定imageView上，指定图像url载入时占位图和载入失败的图像
     *
     * @param imageView
     * @param url
     * @param placeholderId 表示图像载入时的占位图，若不想显示传-1
     */
    public static void loadImage(ImageView imageView, String url, int placeholderId) {
        // The same id serves as placeholder while loading and as error image on failure.
        loadImage(imageView, url, placeholderId, placeholderId);
    }

    /**
     * 加载图像到指定imageView上，指定图像url载入时占位图和载入失败的图像
     *
     * @param imageView
     * @param url
     * @param placeholderId 表示图像载入时的占位图，若不想显示传-1
     * @param errorId       like comm_default_image, used when load fail
     */
    public static void loadImage(ImageView imageView, String url, int placeholderId, int errorId) {
        loadImage(imageView, url, placeholderId, errorId, null);
    }

    /**
     * 加载图像到指定imageView上，指定图像url载入时占位图和载入失败的图像
     *
     * @param imageView
     * @param url
     * @param placeholderId 表示图像载入时的占位图，若不想显示传-1
     * @param errorId       like comm_default_image, used when load fail
     */
    public static void loadImage(ImageView imageView, String url, int placeholderId, int errorId, ImageLoadListener listener) {
        // Passes no drawables and -1f as multiplier; the private overload treats a multiplier of
        // zero or less as keeping the default.
        loadImage(imageView, url, placeholderId, errorId, null, null, -1f, listener);
    }

    /**
     * 加载图像到指定imageView上，指定图像url载入时占位图
     *
     * @param imageView
     * @param url
     * @param placeholderDrawable 不做错误处理
     */
    public static void loadImage(ImageView imageView, String url, Drawable placeholderDrawable) {
        // INVALID_SIZE (-1) is passed here as placeholderId and errorId. It equals
        // ImageData.INVALID_ID, so only the placeholder drawable is used and no error image is
        // set.
        loadImage(imageView, url, INVALID_SIZE, INVALID_SIZE, placeholderDrawable, null, -1f, null);
    }

    /**
     * 加载图像到指定imageView上，指定图像url载入时占位图和载入失败的图像
     *
     * @param imageView
     * @param url
     * @param placeholderDrawable
     * @param errorDrawable       used when load fail
     */
    public static void loadImage(ImageView imageView, String url, Drawable placeholderDrawable, Drawable errorDrawable, ImageLoadListener listener) {
        loadImage(imageView, url, INVALID_SIZE, INVALID_SIZE, placeholderDrawable, errorDrawable, -1f, listener);
    }

    /**
     * 取消ImageView上的加载请求
     *
     * @param imageView
     */
    public static void clear(ImageView imageView) {
        try {
            // Cancels the request Glide has bound to this view; any throwable is logged and not
            // rethrown.
            Glide.clear(imageView);
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }
    }

    /**
     * convert a GlideDrawable to a BitmapDrawable
     * @return null if the drawable can't be converted
     */
    public static BitmapDrawable convertToBitmapDrawable(GlideDrawable drawable) {
        // A GlideBitmapDrawable is wrapped around its bitmap, and a GifDrawable around its first
        // frame; any other type, or null, returns null.
        if (drawable == null)
            return null;

        BitmapDrawable bDrawable = null;

        if (drawable instanceof GlideBitmapDrawable)
            bDrawable = new BitmapDrawable(((GlideBitmapDrawable) drawable).getBitmap());
        else if (drawable instanceof GifDrawable)
            bDrawable = new BitmapDrawable(((GifDrawable) drawable).getFirstFrame());

        return bDrawable;
    }

    /**
     * Blocks the calling thread for up to timeout milliseconds on Glide's future. Any throwable, a
     * timeout included, is logged and turns into null.
     */
    public static GlideDrawable loadGlideDrawableSync(String url, int width, int height, int timeout) {
        try {
            return Glide.with(RuntimeContext.sApplicationContext)
                    .load(url)
                    .into(width, height)
                    .get(timeout, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            MLog.error(TAG, e);
            return null;
        }
    }

    /**
     * Posted to the main thread, where Glide's into must run. The application context puts the
     * request on the application-wide manager, so no activity lifecycle stops it. No asBitmap is
     * applied, so the target gets Glide's default drawable resource.
     */
    public static void loadBitmapByUrl(final String url, final Drawable placeHolder, final SimpleTarget target) {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                Glide.with(RuntimeContext.sApplicationContext)
                        .load(url)
                        .placeholder(placeHolder)
                        .into(target);
            }
        });
    }

    /**
     * Loads a url into a target of its drawable, as loadBitmapByUrl does.
     */
    public static void loadImage(String url, Drawable placeHolder, SimpleTarget target) {
        loadBitmapByUrl(url, placeHolder, target);
    }

    /**
     * 清理磁盘缓存
     */
    public static void clearDiskCache() {
        // Run on the executor because Glide's clearDiskCache has to run off the main thread.
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(RuntimeContext.sApplicationContext).clearDiskCache();
            }
        });
    }

    /**
     * If the view already carries ImageData from an earlier load, that object is reset and
     * refilled instead of a new one being made, which avoids an allocation per load. Otherwise a
     * Builder creates fresh data. Either way the load continues in loadImage(ImageView,
     * ImageData).
     */
    private static void loadImage(ImageView imageView, String url, int placeholderId, int errorId,
                                  Drawable placeholderDrawable, Drawable errorDrawable, float sizeMultiplier, ImageLoadListener listener) {
        if (imageView == null || imageView.getContext() == null) {
            return;
        }
        ImageData imageData = null;
        Object imageTag = imageView.getTag(R.id.yy_image_data_id);
        if (imageTag instanceof ImageData) {
            imageData = (ImageData) imageTag;
            imageData.reset();
            imageData.url = url;
            imageData.placeholderId = placeholderId;
            imageData.errorId = errorId;
            // A multiplier of zero or less, such as the -1f the public overloads pass, keeps the
            // default that reset just restored: 0.85 or 1.0.
            if (sizeMultiplier > 0f) {
                imageData.sizeMultiplier = sizeMultiplier;
            }
            imageData.placeholderDrawable = placeholderDrawable;
            imageData.errorDrawable = errorDrawable;
            imageData.listener = listener;
            loadImage(imageView, imageData);
        } else {
            Builder builder = Builder.obtain(imageView, url, placeholderId);
            if (sizeMultiplier > 0f) {
                builder.setSizeMultiplier(sizeMultiplier);
            }
            builder.error(errorId)
                    .setPlaceholderDrawable(placeholderDrawable)
                    .setErrorDrawable(errorDrawable)
                    .setListener(listener)
                    .load();
        }
    }

    /**
     * Off the main thread, the load is posted as an idle runnable, so the ImageData fields are
     * read only when it runs; changes made in between are picked up.
     */
    public static void loadImage(final ImageView imageView,
                                 final ImageData imageData) {
        if (imageData == null || imageView == null) {
            return;
        }

        if (!YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.postIdleRunnableToMainThread(new Runnable() {
                @Override
                public void run() {
                    loadImageInner(imageView, imageData);
                }
            });
        } else {
            loadImageInner(imageView, imageData);
        }
    }


    public static void loadCorpImageWithNineBg(ImageView imageView, String url, int placeholderNinePngId) {
        loadCorpImageWithNineBg(imageView, url, placeholderNinePngId, true);
    }

    /**
     * The nine-patch is set as the view background, behind the image, and serves as placeholder.
     * It is set again on failure and removed once a resource arrives, so it shows only while
     * nothing has loaded.
     */
    public static void loadCorpImageWithNineBg(final ImageView recycleImageView, final String url, final int placeholderNinePngId, boolean anim) {
        if (recycleImageView == null) {
            return;
        }
        recycleImageView.setBackgroundResource(placeholderNinePngId);
        Builder builder = Builder.obtain(recycleImageView, url);
        ImageLoadListener listener = new ImageLoadListener() {
            @Override
            public void onLoadFailed(Exception e) {
                if (recycleImageView != null) {
                    recycleImageView.setBackgroundResource(placeholderNinePngId);
                }
            }

            @Override
            public void onResourceReady(Object resource, boolean isFirstResource) {
                if (recycleImageView != null) {
                    recycleImageView.setBackgroundDrawable(null);
                }
            }
        };
        builder.setListener(listener);
        builder.anim(anim);
        builder.load();
    }

    @TargetApi(17)
    private static boolean shouldNotLoadImage(final Context context) {
        boolean shouldNotLoadImage = false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                shouldNotLoadImage = activity.isDestroyed();
            }
        }

        return shouldNotLoadImage;
    }

    private static void loadImageInner(final ImageView imageView, final
    ImageData imageData) {
        // The view's own context is given to Glide.with below, so an Activity context ties the
        // request to that activity's lifecycle.
        Context context = imageView.getContext();
        if (shouldNotLoadImage(context)) {
            if (RuntimeContext.sIsDebuggable)
                MLog.warn(TAG, "trying to load image while should not, url:" + imageData.url);
            return;
        }

        // An empty url is turned into null, so Glide and the stored data both see the same empty
        // model, and recycle and recovery skip it as empty.
        if (null != imageData.url && imageData.url.length() == 0) {
            imageData.url = null;
        }

        //按照imageView的width和height来加载图片，当然前提是外部无有效的width和height
        if ((!isValidDimension(imageData.width) ||
                !isValidDimension(imageData.heigth)) && (imageView.getLayoutParams() != null &&
                imageView.getLayoutParams().width > 0 && imageView.getLayoutParams().height > 0)) {
            // Fills the size from the layout params when either stored dimension is invalid and
            // both params are positive. For example, width -1 with params 200x100 gives an
            // override of 200x100. MATCH_PARENT and WRAP_CONTENT are negative and are skipped. The
            // values are written into imageData and stored on the tag, so recovery reuses them.
            imageData.width = imageView.getLayoutParams().width;
            imageData.heigth = imageView.getLayoutParams().height;
        }

        if (RuntimeContext.sIsDebuggable && sDebugSwitch) {
            if (imageData.url != null) {
                MLog.info(TAG, "url:" + imageData.url);
            }
        }

        // Cancels either a pending bitmap target left by loadBitmapInner or the view's own
        // request, so an older load cannot land over this one.
        clearHeadRequest(imageView);

        final String url = imageData.url;
        final ImageLoadListener listener = imageData.listener;

        final DrawableTypeRequest<String> load = Glide.with(context).load(url);

        // The gif path needs a phone type other than 1, enableGif set, and a gif url. For example,
        // "a.gif" matches, while "a.GIF" falls through to the bitmap path because the check is
        // case sensitive.
        if (RuntimeContext.getPhoneType() != 1 && imageData.enableGif && isGifUrl(imageData.url)) {
            // SOURCE keeps the downloaded original on disk, and NONE skips the disk cache when
            // skipDiskCache is set.
            final GifRequestBuilder requestBuilder = load.asGif().diskCacheStrategy(imageData.skipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.SOURCE);

            // A drawable takes precedence over a resource id; with neither set, no placeholder is
            // configured. The error image below follows the same rule.
            if (imageData.placeholderDrawable != null) {
                requestBuilder.placeholder(imageData.placeholderDrawable);
            } else if (imageData.placeholderId != ImageData.INVALID_ID) {
                requestBuilder.placeholder(imageData.placeholderId);
            }

            if (RuntimeContext.sIsDebuggable && !MLog.isLogLevelAboveDebug()) {
                MLog.debug("GifHandler", "load gif:" + imageView.toString() + " url:" + (url == null ? "" : url));
            }

            if (imageData.errorDrawable != null) {
                requestBuilder.error(imageData.errorDrawable);
            } else if (imageData.errorId != ImageData.INVALID_ID) {
                requestBuilder.error(imageData.errorId);
            }

            // Only one choice applies: an explicit list, else circle, else round. In this path it
            // is applied to each gif frame through transformFrame.
            if (imageData.transformations != null && imageData.transformations.length > 0) {
                requestBuilder.transformFrame(imageData.transformations);
            } else if (imageData.circle) {
                requestBuilder.transformFrame(new GlideCircleTransform());
            } else if (imageData.round) {
                requestBuilder.transformFrame(new GlideRoundTransform());
            }

            // Override is used only when both sizes pass isValidDimension, Integer.MIN_VALUE
            // included; otherwise sizeMultiplier scales the view's measured size.
            if (ImageLoader.isValidDimensions(imageData.width, imageData.heigth)) {
                requestBuilder.override(imageData.width, imageData.heigth);
            } else {
                float sizeMultiplier = imageData.sizeMultiplier;
                requestBuilder.sizeMultiplier(sizeMultiplier);
            }

            if (imageData.skipMemCache) {
                requestBuilder.skipMemoryCache(true);
            }

            // Gifs always cross fade here; the anim flag is read only in the bitmap path.
            requestBuilder.crossFade();

            // The listener is attached when the caller gave one or the build is debuggable, so
            // debug builds log failures and check sizes even without a caller listener. Returning
            // false in both callbacks lets Glide go on to set the error image or the resource on
            // the view.
            if (listener != null || RuntimeContext.sIsDebuggable) {
                requestBuilder.listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object s, Target target, boolean b) {
                        if (listener != null) {
                            listener.onLoadFailed(e);
                        }
                        MLog.error(TAG, "loadImage error:" + (url == null ? "" : url) + (e != null ? e.toString() : ""));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean bIsFirstResource, boolean bFromMemoryResurce) {
                        if (listener != null) {
                            listener.onResourceReady(resource, bIsFirstResource);
                        }

                        if (resource instanceof Drawable) {
                            // Gif resources arrive as drawables; the bitmap is taken from them (a
                            // gif gives its first frame) before the size check.
                            checkBitmapSize(ImageLoader.getBitmapFromCustomDrawable((Drawable) resource), url);
                        } else if (resource instanceof Bitmap) {
                            checkBitmapSize((Bitmap) resource, url);
                        }

                        return false;
                    }
                });
            }
            requestBuilder.into(imageView);
        } else {
            // Non-gif urls, and any url on phone type 1 or with gifs disabled, are decoded as a
            // Bitmap, with the same disk cache rule as the gif path.
            final BitmapRequestBuilder requestBuilder = load.asBitmap().diskCacheStrategy(imageData.skipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.SOURCE);

            if (imageData.placeholderDrawable != null) {
                requestBuilder.placeholder(imageData.placeholderDrawable);
            } else if (imageData.placeholderId != ImageData.INVALID_ID) {
                requestBuilder.placeholder(imageData.placeholderId);
            }

            if (imageData.errorDrawable != null) {
                requestBuilder.error(imageData.errorDrawable);
            } else if (imageData.errorId != ImageData.INVALID_ID) {
                requestBuilder.error(imageData.errorId);
            }

            // Unlike the gif path, this checks only for -1. Any other pair, Integer.MIN_VALUE
            // included, goes to override; otherwise the multiplier is used.
            if (imageData.width != -1 && imageData.heigth != -1) {
                requestBuilder.override(imageData.width, imageData.heigth);
            } else {
                requestBuilder.sizeMultiplier(imageData.sizeMultiplier);
            }

            if (imageData.transformations != null && imageData.transformations.length > 0) {
                requestBuilder.transform(imageData.transformations);
            } else if (imageData.circle) {
                requestBuilder.transform(new GlideCircleTransform());
            } else if (imageData.round) {
                requestBuilder.transform(new GlideRoundTransform());
            }

            // Animation is dropped on phone type 1 or when anim is false; otherwise Glide's
            // default animation runs.
            if (RuntimeContext.getPhoneType() == 1 || !imageData.anim) {
                requestBuilder.dontAnimate();
            }

            if (imageData.skipMemCache) {
                requestBuilder.skipMemoryCache(true);
            }

            // Same callbacks as in the gif path. Returning false leaves it to Glide to put the
            // result or the error image on the view.
            if (listener != null || RuntimeContext.sIsDebuggable) {
                requestBuilder.listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object s, Target target, boolean b) {
                        if (listener != null) {
                            listener.onLoadFailed(e);
                        }
                        MLog.error(TAG, "loadImage error:" + (url == null ? "" : url) + (e != null ? e.toString() : ""));
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean bIsFirstResource, boolean bFromMemoryResurce) {
                        if (listener != null) {
                            listener.onResourceReady(resource, bIsFirstResource);
                        }

                        if (resource instanceof Drawable) {
                            checkBitmapSize(ImageLoader.getBitmapFromCustomDrawable((Drawable) resource), url);
                        } else if (resource instanceof Bitmap) {
                            checkBitmapSize((Bitmap) resource, url);
                        }

                        return false;
                    }
                });
            }
            requestBuilder.into(imageView);
        }

        // Stored after the request is started, so the next private loadImage call, recycle and
        // recovery all find this data on the view.
        imageView.setTag(R.id.yy_image_data_id, imageData);
    }

    /**
     * Builds "#W<width>#H<height><url>". For example, "a.png" with 100 and 50 gives
     * "#W100#H50a.png". An empty or null url is returned unchanged.
     */
    private static String getCacheKey(String url, int width, int height) {
        if (StringUtils.isEmpty(url) || url == null) {
            return url;
        }
        StringBuilder key = new StringBuilder(url.length() + 12);
        key.append("#W").append(width)
                .append("#H").append(height)
                .append(url);
        return key.toString();
    }

    /**
     * Uses the full-image configuration scaled by 0.85 as upper bounds, and keeps both caches on.
     */
    public static void loadBitmap(Context context, String url, final BitmapLoadListener listener) {
        loadBitmap(context, url, listener, getDefaultMaxWidth(), getDefaultMaxHeight(), false);
    }

    /**
     * Pauses only the application-wide request manager; requests started with an Activity context
     * belong to another manager and keep running. resumeRequests undoes this for the same manager.
     */
    public static void pauseRequests() {
        Glide.with(RuntimeContext.sApplicationContext).pauseRequests();
    }

    public static void resumeRequests() {
        Glide.with(RuntimeContext.sApplicationContext).resumeRequests();
    }

    /**
     * imageView may be null for context-only loads. When it is set, its context takes precedence
     * and the target is recorded on its tag.
     */
    private static void loadBitmapInner(Context context, final ImageView imageView, final String url, final
    BitmapLoadListener listener, final int maxWidth, final int maxHeight, boolean
                                                skipMemCache, boolean skipDiskCache, YYBitmapTransformation... bitmapTransformations) {
        Context userContext;
        if (imageView != null && imageView.getContext() != null) {
            userContext = imageView.getContext();
        } else {
            userContext = context;
        }
        // A destroyed activity (API 17 and higher) aborts the load. A live activity is replaced by
        // the application context, so the request outlives the activity and the listener is still
        // called. Other contexts are used as given.
        if (userContext instanceof Activity) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) userContext).isDestroyed()) {
                return;
            } else {
                userContext = RuntimeContext.sApplicationContext;
            }
        }

        if (userContext == null) {
            return;
        }

        if (RuntimeContext.sIsDebuggable && sDebugSwitch) {
            MLog.info(TAG, "url:" + url);
        }

        clearHeadRequest(imageView);

        //无效尺寸使用Integer.MIN_VALUE（原图尺寸）而不是-1
        final int width = isValidDimension(maxWidth) ? maxWidth : Integer.MIN_VALUE;
        final int height = isValidDimension(maxHeight) ? maxHeight : Integer.MIN_VALUE;

        // A weak reference, so the pending target does not keep the view alive; the callbacks skip
        // the tag update once the view is gone.
        final WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        // Each callback clears the target tag, so a later clearHeadRequest does not try to cancel
        // a request that has already finished or been cleared.
        final SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(width, height) {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ImageView imageView1 = imageViewWeakReference.get();
                if (imageView1 != null) {
                    imageView1.setTag(R.id.yy_glide_target_id, null);
                }
                if (listener != null) {
                    listener.onResourceReady(resource);
                }
                checkBitmapSize(resource, url);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                ImageView imageView1 = imageViewWeakReference.get();
                if (imageView1 != null) {
                    imageView1.setTag(R.id.yy_glide_target_id, null);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                ImageView imageView1 = imageViewWeakReference.get();

                if (imageView1 != null) {
                    imageView1.setTag(R.id.yy_glide_target_id, null);
                }

                if (listener != null) {
                    listener.onLoadFailed(e);
                }

                MLog.error(TAG, "loadBitmap error:" + url + (e != null ? e.toString() : ""));
            }
        };

        if (imageView != null) {
            // Recorded so that a new load on the same view cancels this one through
            // clearHeadRequest.
            imageView.setTag(R.id.yy_glide_target_id, target);
        }

        BitmapTypeRequest<String> requestBuilder = Glide.with(userContext)
                .load(url)
                .asBitmap();

        if (bitmapTransformations != null && bitmapTransformations.length > 0) {
            requestBuilder.transform(bitmapTransformations);
        }
        // atMost downsamples so the decoded bitmap is no larger than the target size; with
        // Integer.MIN_VALUE the original size is kept. Disk caching follows skipDiskCache, and
        // memory caching follows skipMemCache.
        requestBuilder.atMost()
                .diskCacheStrategy(skipDiskCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.SOURCE)
                .skipMemoryCache(skipMemCache)
                .into(target);
    }

    public static void loadBitmap(Context context, String url, final BitmapLoadListener listener, int maxWidth, int maxHeight, boolean skipCache) {
        // The null is cast to the array type so the varargs overload is chosen.
        loadBitmap(context, url, listener, maxWidth, maxHeight, skipCache, (YYBitmapTransformation[]) null);
    }

    /**
     * An empty url returns at once, and the listener is not called. skipCache switches off the
     * memory and disk caches together.
     */
    public static void loadBitmap(final Context context, final String url, final BitmapLoadListener listener, final int maxWidth, final int maxHeight, final boolean skipCache, final YYBitmapTransformation... bitmapTransformations) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (!YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.postIdleRunnableToMainThread(new Runnable() {
                @Override
                public void run() {
                    loadBitmapInner(context, null, url, listener, maxWidth, maxHeight, skipCache, skipCache, bitmapTransformations);
                }
            });
        } else {
            loadBitmapInner(context, null, url, listener, maxWidth, maxHeight, skipCache, skipCache, bitmapTransformations);
        }
    }

    /**
     * imageView must be non-null, because its context is read directly. Unlike the public
     * overloads, memory and disk caching are chosen separately here.
     */
    private static void loadBitmap(final ImageView imageView, final String url, final BitmapLoadListener listener, final int maxWidth, final int maxHeight, final boolean skipMemCache, final boolean skipDiskCache, final YYBitmapTransformation... bitmapTransformations) {
        if (StringUtils.isEmpty(url)) {
            return;
        }

        if (!YYTaskExecutor.isMainThread()) {
            YYTaskExecutor.postIdleRunnableToMainThread(new Runnable() {
                @Override
                public void run() {
                    loadBitmapInner(imageView.getContext(), imageView, url, listener, maxWidth, maxHeight, skipMemCache, skipDiskCache, bitmapTransformations);
                }
            });
        } else {
            loadBitmapInner(imageView.getContext(), imageView, url, listener, maxWidth, maxHeight, skipMemCache, skipDiskCache, bitmapTransformations);
        }
    }

    public static void loadBitmap(Context context, String url, BitmapLoadListener listener, int maxWidth, int maxHeight) {
        loadBitmap(context, url, listener, maxWidth, maxHeight, false);
    }

    /**
     * Same as loadBitmap(Context, String, BitmapLoadListener), told through a BitmapCallback.
     */
    public static void loadBitmap(Context context, String url, final BitmapCallback callback) {
        // Adapts BitmapCallback to BitmapLoadListener; a null callback makes both results be
        // ignored.
        loadBitmap(context, url, new BitmapLoadListener() {
            @Override
            public void onResourceReady(Bitmap resource) {
                if (callback != null) {
                    callback.onSuccess(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
                if (callback != null) {
                    callback.onFailure(e);
                }
            }
        });
    }

    /**
     * 加载图像到指定imageView上，placeholderId 同时用作载入时和载入失败的图像
     */
    public static void loadImageWithPlaceholder(ImageView imageView, String url, int placeholderId) {
        loadImage(imageView, url, placeholderId);
    }

    /**
     * Runs only in debuggable builds. The byte count is doubled before the check, so the 3M
     * warning already fires for a 1.5 MiB bitmap. For example, 1000x1000 ARGB_8888 has 4,000,000
     * bytes, giving 8,000,000 > 3,145,728, which logs. The 2M and 1M tiers also need sDebugSwitch.
     */
    private static void checkBitmapSize(final Bitmap bm, final String url) {
        if (null == url || null == bm || !RuntimeContext.sIsDebuggable)
            return;

        final int mb3Size = 3 * 1024 * 1024;
        final int mb2Size = 2 * 1024 * 1024;
        final int mb1Size = 1024 * 1024;

        int size = bm.getByteCount() * 2;

        if (size > mb3Size) {
            MLog.info(TAG, "bitmap is over 3M, please check! url:" + url);
        } else if (sDebugSwitch && size > mb2Size) {
            MLog.info(TAG, "bitmap is over 2M, please check! url:" + url);
        } else if (sDebugSwitch && size > mb1Size) {
            MLog.info(TAG, "bitmap is over 1M, please check! url:" + url);
        }
    }

    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailure(Exception e);
    }

    public interface BitmapLoadListener {
        /**
         * 从网络或磁盘缓存载入图像完成后Target的回调
         *
         * @param resource Bitmap对象
         */
        void onResourceReady(Bitmap resource);

        /**
         * 图像载入失败
         *
         * @param e
         */
        void onLoadFailed(Exception e);
    }

    /**
     * build for ImageView
     */
    public static class Builder {
        /**
         * The view is targeted by load(), and mData is handed to it; after the call, that data
         * becomes the view's tag.
         */
        private ImageView mView;
        private ImageData mData;

        private Builder() {
        }

        Builder(ImageView view, String url) {
            this(view, url, ImageData.INVALID_ID);
        }

        /**
         * Each Builder starts from fresh ImageData, so nothing carries over from a view's earlier
         * load.
         */
        Builder(ImageView view, String url, int placeholderId) {
            mView = view;
            mData = new ImageData();
            mData.url = url;
            mData.placeholderId = placeholderId;
        }

        public static Builder obtain(ImageView view, String url) {
            return new Builder(view, url);
        }

        public static Builder obtain(ImageView view, String url, int placeholderId) {
            return new Builder(view, url, placeholderId);
        }

        /**
         * Replaces both the view and the data, so options set before this call are dropped and
         * later calls write into the given ImageData itself.
         */
        public Builder setImageData(ImageView view, ImageData imageData) {
            mView = view;
            mData = imageData;
            return this;
        }

        public Builder error(int errorId) {
            mData.errorId = errorId;
            return this;
        }

        public Builder setPlaceholderDrawable(Drawable placeholderDrawable) {
            mData.placeholderDrawable = placeholderDrawable;
            return this;
        }

        public Builder setErrorDrawable(Drawable errorDrawable) {
            mData.errorDrawable = errorDrawable;
            return this;
        }

        /**
         * 指定`大`尺寸
         *
         * @param width
         * @param heigth
         */
        public Builder override(int width, int heigth) {
            // An invalid pair leaves the stored sizes unchanged. For example, override(0, 100)
            // keeps -1 and -1, and the size then comes from layout params or the multiplier.
            if (ImageLoader.isValidDimensions(width, heigth)) {
                mData.width = width;
                mData.heigth = heigth;
            } else if (RuntimeContext.sIsDebuggable) {
                MLog.info(TAG, "override:Width and height must be > 0");
            }
            return this;
        }

        public Builder anim(boolean flag) {
            mData.anim = flag;
            return this;
        }

        /**
         * 相对于ImageView的宽度来说，采样的比例(0~1.0]
         *
         * @param sizeMultiplier
         */
        public Builder setSizeMultiplier(float sizeMultiplier) {
            // The value is stored without a range check; loadImageInner passes it to Glide only
            // when no override size applies.
            mData.sizeMultiplier = sizeMultiplier;
            return this;
        }

        /**
         * 裁剪为圆形
         *
         * @param flag
         */
        public Builder setCircle(boolean flag) {
            mData.circle = flag;
            return this;
        }

        /**
         * 图像过滤，列表中的过滤器依次执行，前面的执行结果传递到后面
         *
         * @param transform
         */
        public Builder setTransform(YYBitmapTransformation... transform) {
            // The array is copied into a new one, so later changes to the caller's array do not
            // affect this data; the transformation objects themselves are shared.
            if (null == transform || 0 == transform.length) {
                mData.transformations = null;
            } else {
                mData.transformations = new YYBitmapTransformation[transform.length];
                for (int i = 0; i < transform.length; i++) {
                    mData.transformations[i] = transform[i];
                }
            }
            return this;
        }

        /**
         * 启用GIF Drawable, default true
         *
         * @param flag
         * @return
         */
        public Builder enableGif(boolean flag) {
            mData.enableGif = flag;
            return this;
        }

        /**
         * 是否需要圆角
         *
         * @param roundFlag
         * @return
         */
        public Builder setRound(boolean roundFlag) {
            mData.round = roundFlag;

            return this;
        }

        /**
         * Affects only the memory cache; skipDiskCache controls the disk.
         */
        public Builder skipCache(boolean skip) {
            mData.skipMemCache = skip;

            return this;
        }

        public Builder skipDiskCache(boolean skip) {
            mData.skipDiskCache = skip;

            return this;
        }

        public Builder setListener(ImageLoadListener listener) {
            mData.listener = listener;
            return this;
        }

        /**
         * Runs the load through loadImage(ImageView, ImageData), which posts it to the main thread
         * when needed.
         */
        public void load() {
            ImageLoader.loadImage(mView, mData);
        }
    }

    /**
     * For example, a configured width of 720 gives (int)(720 * 0.85) = 612. A result of zero or
     * less becomes Integer.MIN_VALUE, which means original size.
     */
    private static int getDefaultMaxWidth() {
        int maxWidth = (int) (ImageConfig.fullImageConfig().getImagePrecision().getWidth()
                * 0.85f);
        return maxWidth > 0 ? maxWidth : Integer.MIN_VALUE;
    }

    private static int getDefaultMaxHeight() {
        int maxHeight = (int) (ImageConfig.fullImageConfig().getImagePrecision().getHeight()
                * 0.85f);
        return maxHeight > 0 ? maxHeight : Integer.MIN_VALUE;
    }

    private static ImageBitmapData getImageBitmapData(String url,
                                                      int placeHolderResId) {
        ImageBitmapData imageData = new ImageBitmapData();
        imageData.url = url;
        imageData.placeholderId = placeHolderResId;
        return imageData;
    }

    /**
     * 清除ImageView上之前的加载请求
     */
    private static void clearHeadRequest(ImageView imageView) {
        if (imageView != null) {
            final Object targetTag = imageView.getTag(R.id.yy_glide_target_id);
            try {
                if (targetTag instanceof Target) {
                    Glide.clear((Target) targetTag);
                    imageView.setTag(R.id.yy_glide_target_id, null);
                } else {
                    Glide.clear(imageView);
                }
            } catch (Throwable e) {
                MLog.error(TAG, e);
            }
        }
    }

    /**
     * 使用Bitmap加载图片
     */
    public static void loadBitmap(final ImageView imageView, final String url, int placeHolderResId) {
        if (url == null || imageView == null) {
            return;
        }
        // Integer.MIN_VALUE for both sizes decodes at original size.
        loadBitmap(imageView, url, placeHolderResId, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public static void loadBitmap(final ImageView imageView, final String url, final int placeHolderResId, int maxWidth, int maxHeight) {
        if (url == null || imageView == null) {
            return;
        }
        // The placeholder is shown at once, and an ImageBitmapData tag is stored so recovery can
        // redo this load.
        imageView.setImageResource(placeHolderResId);
        final WeakReference<ImageView> fImageView = new WeakReference<>(imageView);
        if (imageView != null) {
            imageView.setTag(R.id.yy_image_data_id, getImageBitmapData(url, placeHolderResId));
        }
        loadBitmap(imageView, url, new BitmapLoadListener() {

            @Override
            public void onResourceReady(Bitmap resource) {
                if (null != resource) {
                    // The tag is written again after setImageDrawable, so it is the last write to
                    // that tag once the image is shown. Failures are ignored, which leaves the
                    // placeholder in place.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(RuntimeContext.sApplicationContext.getResources(), resource);
                    ImageView imageView1 = fImageView.get();
                    if (imageView1 != null) {
                        imageView1.setImageDrawable(bitmapDrawable);
                        imageView1.setTag(R.id.yy_image_data_id, getImageBitmapData(url, placeHolderResId));
                    }
                }
            }

            @Override
            public void onLoadFailed(Exception e) {
            }

        }, maxWidth, maxHeight, true, false);
    }

    /**
     * Blocks until the original image has downloaded into Glide's cache, then copies that cache
     * file to saveto. A call on the main thread throws only in debuggable builds, and an empty url
     * or null file always throws.
     */
    public static void savePhotoSync(String url, File saveto) throws Exception {
        if (RuntimeContext.sIsDebuggable && YYTaskExecutor.isMainThread())
            throw new RuntimeException("please don not call savePhotoSync in Main Thread!");

        if (StringUtils.isEmpty(url) || saveto == null)
            throw new RuntimeException("savePhotoSync : url or saveto is null");

        File url_file_cache = Glide.with(RuntimeContext.sApplicationContext)
                .load(url)
                .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .get();

        // A null cache file is reported as a RuntimeException naming the url.
        if (null == url_file_cache) {
            throw new RuntimeException("savePhotoSync : load url error" + url);
        }

        FileUtils.copyFile(url_file_cache, saveto);
    }

    /**
     * Looks through a SquaringDrawable one level, via getCurrent. Any other type, or null, gives null.
     */
    public static Bitmap getBitmapFromCustomDrawable(Drawable drawable) {
        // A gif gives its first frame.
        if (null != drawable) {
            if (drawable instanceof GlideBitmapDrawable) {
                return ((GlideBitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof GifDrawable) {
                return ((GifDrawable) drawable).getFirstFrame();
            } else if (drawable instanceof SquaringDrawable) {
                Drawable sub_drawable = drawable.getCurrent();
                if (sub_drawable instanceof GlideBitmapDrawable) {
                    return ((GlideBitmapDrawable) sub_drawable).getBitmap();
                } else if (sub_drawable instanceof GifDrawable) {
                    return ((GifDrawable) sub_drawable).getFirstFrame();
                } else if (sub_drawable instanceof BitmapDrawable) {
                    return ((BitmapDrawable) sub_drawable).getBitmap();
                }
            } else if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }

    private static boolean isWebPUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        // Matches a url that ends with ".webp" or carries an ".webp?imageview" query, case
        // sensitive.
        return (url.endsWith(".webp") || url.contains(".webp?imageview"));
    }

    private static boolean isGifUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        //.gif?imagevie1/2/w/720/h/1284|imageslim
        return url.endsWith(".gif") || url.contains(".gif?imageview");
    }

    /**
     * 清除内存
     */
    public static void clearMemory() {
        // Does nothing until the application context is set; the same holds for trimMemory.
        if (RuntimeContext.sApplicationContext != null) {
            Glide.get(RuntimeContext.sApplicationContext).clearMemory();
        }
    }

    /**
     * 按级别裁剪内存缓存
     */
    public static void trimMemory(int level) {
        if (RuntimeContext.sApplicationContext != null) {
            // The level is passed straight to Glide, which trims its memory caches to match.
            Glide.get(RuntimeContext.sApplicationContext).trimMemory(level);
        }
    }


    /**
     * Resource and config based loads are handed on unchanged to ImageUtil.
     */
    public static BitmapDrawable getBitmapDrawableFromResource(int rid, ImageConfig config) {
        return ImageUtil.getBitmapDrawableFromResource(rid, config);
    }

    public static void loadImageResource(int rid, ImageView iv, ImageConfig config) {
        ImageUtil.loadImageResource(rid, iv, config);
    }

    public static void loadImageResource(String url, ImageView iv, ImageConfig config, int defaultRsId) {
        ImageUtil.loadImageResource(url, iv, config, defaultRsId);
    }

    public static void loadImageBackgroundResource(int rid, View view, ImageConfig config) {
        ImageUtil.loadImageBackgroundResource(rid, view, config);
    }

    public static void loadImageBackgroundResource(String url, View view, ImageConfig config, int defaultRsId) {
        ImageUtil.loadImageBackgroundResource(url, view, config, defaultRsId);
    }

    public static void loadImageBackgroundResource(String url, ImageView iv, ImageConfig config, int defaultRsId) {
        ImageUtil.loadImageBackgroundResource(url, iv, config, defaultRsId);
    }

    public static boolean isGif(String url) {
        return ImageLoader.isGifUrl(url);
    }

    /**
     * Case sensitive suffix checks; isJpg does not match ".jpeg".
     */
    public static boolean isPng(String url) {
        return url != null && url.endsWith(".png");
    }

    public static boolean isJpg(String url) {
        return url != null && url.endsWith(".jpg");
    }

    /**
     * private function, use onDetachedFromWindow instead
     *
     * @param imageView
     */
    private static boolean recycle(ImageView imageView) {
        // Returns true only when recycling is on and the view's tag holds data with a non-empty
        // url. The data tag is kept so recovery can reload, and yy_recycled marks the view. The
        // static flag around the clear tells onImageDrawableUpdated to ignore the null drawable
        // set here.
        if (imageView == null || !sRecycleImageViewOn) {
            return false;
        }

        Object tag = imageView.getTag(R.id.yy_image_data_id);
        String url = "";
        if (tag instanceof ImageData) {
            url = ((ImageData) tag).url;
        } else if (tag instanceof ImageBitmapData) {
            url = ((ImageBitmapData) tag).url;
        } else {
            return false;
        }

        if (StringUtils.isEmpty(url)) {
            return false;
        }

        if (RuntimeContext.sIsDebuggable && sDebugSwitch && !MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "ImageView recycle url:" + url);
        }


        sResetDrawableToNulling = true;
        try {
            Glide.clear(imageView);
        } catch (Throwable e) {
            MLog.error(TAG, e);
        }

        imageView.setImageDrawable(null);

        imageView.setTag(R.id.yy_recycled, Boolean.valueOf(true));
        sResetDrawableToNulling = false;
        return true;
    }

    /**
     * 在ImageView onDetachedFromWindow的时候recycle
     */
    public static void onDetachedFromWindow(ImageView imageView) {
        recycle(imageView);
    }

    /**
     * Reloads only a view marked recycled whose data has a non-empty url. ImageData goes through
     * loadImage, which is posted when called off the main thread; ImageBitmapData goes through
     * loadBitmap at original size. With recycling off, the data tag is dropped on each path except
     * an unknown tag.
     */
    private static boolean recovery(ImageView imageView) {
        if (imageView == null) {
            return false;
        }

        Object recycled = imageView.getTag(R.id.yy_recycled);
        boolean isRecycled = recycled instanceof Boolean && ((Boolean) recycled).booleanValue();
        if (!isRecycled) {
            if (!sRecycleImageViewOn) {
                imageView.setTag(R.id.yy_image_data_id, null);
            }
            return false;
        }

        Object tag = imageView.getTag(R.id.yy_image_data_id);
        String url = "";
        if (tag instanceof ImageData) {
            url = ((ImageData) tag).url;
        } else if (tag instanceof ImageBitmapData) {
            url = ((ImageBitmapData) tag).url;
        } else {
            return false;
        }

        if (StringUtils.isEmpty(url)) {
            if (!sRecycleImageViewOn) {
                imageView.setTag(R.id.yy_image_data_id, null);
            }
            return false;
        }

        if (RuntimeContext.sIsDebuggable && sDebugSwitch && !MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "ImageView recovery url:" + url);
        }

        if (tag instanceof ImageData) {
            loadImage(imageView, (ImageData) tag);
        } else {
            loadBitmap(imageView, url, ((ImageBitmapData) tag).placeholderId);
        }
        // Cleared so that a second attach without a detach does not start the load again.
        imageView.setTag(R.id.yy_recycled, Boolean.valueOf(false));

        if (!sRecycleImageViewOn) {
            imageView.setTag(R.id.yy_image_data_id, null);
        }

        return true;
    }

    public static void onAttachedFromWindow(ImageView imageView) {
        recovery(imageView);
    }

    /**
     * Gif handling is told about every update. With recycling on, a null drawable set from outside
     * clears the data and recycled tags, so a later attach does not restore an image the caller
     * removed. With recycling off, every update clears them.
     */
    public static void onImageDrawableUpdated(ImageView imageView, Drawable drawable) {
        GifHandler.onImageDrawableUpdated(imageView, drawable);

        //内部回收机制
        if (sResetDrawableToNulling && drawable == null) {
            return;
        }

        if (sRecycleImageViewOn) {
            if (drawable == null) {
                imageView.setTag(R.id.yy_image_data_id, null);
                imageView.setTag(R.id.yy_recycled, Boolean.valueOf(false));
            }
        } else {
            imageView.setTag(R.id.yy_image_data_id, null);
            imageView.setTag(R.id.yy_recycled, Boolean.valueOf(false));
        }
    }

    private static String getCacheKey(String url) {
        return url;
    }

    /**
     * Both sizes must be positive or Integer.MIN_VALUE. For example, (200, Integer.MIN_VALUE) is
     * valid and (200, -1) is not.
     */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }
}
