/*
 * Renders [dyimg]...[/dyimg] image markers in chat text as inline image spans. Parsing is
 * delegated to MediaFilter, which yields one MediaInfo per marker with its offsets, body and
 * upload state. A body that is a URL gets a loading placeholder, and Glide loads the image
 * asynchronously; on success an image span plus a click span replace it, and on failure a failure
 * label does. A body that is a local path is decoded and scaled at once, then shown either as a
 * clickable image (failed upload) or as a dimmed image with an "上传中" label. The inner span classes
 * share one drawable field and differ only in alpha and overlaid text.
 */
package com.yy.appbase.live.richtext.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yy.appbase.util.HttpsUrlHelpers;
import com.yy.base.env.RuntimeContext;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.imageloader.ImageUtil;
import com.yy.base.logger.MLog;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.YYImageUtils;
import com.yy.lite.baseapi.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageFilter extends MediaFilter {
    public static final String TAG = "ImageFilter";
    public static final String DXIMSCREENSHOT = "dximscreenshot";
    public static final String WTIMSCREENSHOT = "wtimscreenshot";
    public static final String IMAGE_BEGIN = "[dyimg]";
    public static final String IMAGE_END = "[/dyimg]";

    /**
     * The 4:3 ratio defines both the crop box (height = width * 4/3) and the maximum display size
     * (screenWidth/3 wide, 4/3 of that tall); LANDSCAPE_RATIO is not read in the methods here.
     */
    private static final float PORTRAIT_RATIO = 4f / 3f;
    private static final float LANDSCAPE_RATIO = 3f / 4f;
    /**
     * Compiles to \[dyimg\][^\[\]]+\[/dyimg\], so a body that is empty or holds '[' or ']' is
     * never treated as an image.
     */
    protected static final Pattern IMAGE_PATTERN = MediaFilter.createPattern(IMAGE_BEGIN, IMAGE_END);

    /**
     * 生成聊天图片消息
     *
     * @param filePath 完整路径
     * @return [dyimg]filePath[/dyimg]
     */
    public static String createImageMessage(String filePath) {
        return MediaFilter.createMessage(IMAGE_BEGIN, IMAGE_END, filePath);
    }

    /**
     * 生成聊天图片消息，原消息拼上进度
     * 如：[dyimg]filePath;state=-1[/dyimg]
     * @param filePath 文件路径
     * @param i 进度，-1 表示失败
     */
    public static String createImageMessage(String filePath, int i) {
        // For example, ("/sd/a.jpg", -1) gives "[dyimg]/sd/a.jpg;state=-1[/dyimg]", which
        // parseMessage later splits back into the path and -1.
        return MediaFilter.createMessage(IMAGE_BEGIN, IMAGE_END, filePath, i);
    }

    /**
     * 是否是图片消息
     */
    public static boolean isImageMessage(String message) {
        // find() matches a marker anywhere in the message, not only when the whole message is a
        // marker.
        Matcher matcher = IMAGE_PATTERN.matcher(message);
        return matcher.find();
    }

    public static Matcher getImageMatcher(String message) {
        return IMAGE_PATTERN.matcher(message);
    }

    /**
     * 解析图片的内容
     */
    public static List<MediaInfo> getImageInfo(String message) {
        Matcher matcher = IMAGE_PATTERN.matcher(message);
        return MediaFilter.parseMediaInfo(message, matcher, IMAGE_BEGIN, IMAGE_END);
    }


    /**
     * 将图片替换成特定的文字
     */
    public static String replaceImageWithGivenStr(String content, String givenStr) {
        // This builds the same regex as IMAGE_PATTERN but compiles it again on each call; givenStr
        // is a replacement string, so '$' and '\' in it are special, and unlike the ticket helper
        // the result is not trimmed.
        String ImagePattern = convertReg(IMAGE_BEGIN) + REG_CONTENT + convertReg(IMAGE_END);
        content = content.replaceAll(ImagePattern, givenStr);
        return content;
    }

    /**
     * 加载图片
     */
    public static BitmapDrawable getImImageDrawable(Context context, int resId) {
        // The resource is decoded with the default sampling config, then goes through the same
        // size rules as downloaded images.
        Bitmap imageBitmap = ImageUtil.decodeSampledBitmapFromResourceId(context, resId, ImageConfig.defaultImageConfig());
        return getImImageDrawable(context, imageBitmap);
    }

    /**
     * 加载图片
     *
     * @param path 图片路径
     */
    public static BitmapDrawable getImImageDrawable(Context context, String path) {
        Bitmap imageBitmap = ImageUtil.decodeSampledBitmapFile(path, ImageConfig.defaultImageConfig());
        return getImImageDrawable(context, imageBitmap);
    }

    /**
     * Picks one of several crop/resize rules from the bitmap size relative to the screen and
     * returns a drawable bounded to the result, or null for a null bitmap. On a 1080x1920 screen
     * the largest target is 360x480.
     */
    public static BitmapDrawable getImImageDrawable(Context context, Bitmap imageBitmap) {
        if (imageBitmap == null) {
            MLog.error(YYImageUtils.class, "bitmap is null");
            return null;
        }
        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();

        float screenWidth = ResolutionUtils.getScreenWidth(context);
        float screenHeight = ResolutionUtils.getScreenHeight(context);

        float maxAdaptWidth = screenWidth / 3; //限制最大宽度，按宽高比得出最大高度
        float maxAdaptHeight = maxAdaptWidth * PORTRAIT_RATIO;

        // How many times the image fits across the screen; e.g. a 60px-wide image on a 1080px
        // screen gives 18, which takes the small-image branch.
        float widthRatio = screenWidth / width; //屏幕占据倍数
        float heightRatio = screenHeight / height;
        // Strictly more than twice as tall as wide (or, below, wide as tall); exactly 2:1 counts
        // as neither.
        boolean mLongLongPic = height > width * 2;     //判断是否长
        boolean mWideWidePic = width > height * 2;     //判断是否宽

        Bitmap resizeBitmap;
        Rect rect = new Rect();

        // Images narrower than 1/15 of the screen width land here, e.g. under 72px on a 1080px
        // screen.
        if (widthRatio > 15) {
            // 1) 屏幕宽度超过图片宽度15倍，且为长图时裁剪中间部分
            if (mLongLongPic && heightRatio < 2) {
                rect.left = 0;
                rect.right = width;
                // The crop keeps the full width and a vertically centred 3:4 band; for a 300x1200
                // bitmap the band is 400 tall with top 400, so rect ends as (0, 400, 300, 800).
                rect.bottom = (int) (width * PORTRAIT_RATIO);
                rect.top = (height - rect.bottom) / 2;
                rect.bottom = rect.top + rect.bottom;
                Bitmap clipBitmap = YYImageUtils.createClipBitmap(imageBitmap, rect);
                resizeBitmap = YYImageUtils.resize(clipBitmap, (int) maxAdaptWidth, (int) maxAdaptHeight);
            // 1.2) 否则按dp换算成像素后缩放
            } else {
                // Other tiny images are enlarged by running their pixel size through
                // ResolutionUtils.convertDpToPixel, with no crop.
                int realW = (int) ResolutionUtils.convertDpToPixel(width, context);
                int realH = (int) ResolutionUtils.convertDpToPixel(height, context);
                resizeBitmap = YYImageUtils.resize(imageBitmap, realW, realH);
            }
        } else {
            //2)假如是长图
            if (screenHeight / height < 2 && height >= width * PORTRAIT_RATIO) {
                rect.left = 0;
                rect.right = width;
                rect.bottom = (int) (width * PORTRAIT_RATIO);
                rect.top = (height - rect.bottom) / 2;
                rect.bottom = rect.top + rect.bottom;
                Bitmap clipBitmap = YYImageUtils.createClipBitmap(imageBitmap, rect);
                resizeBitmap = YYImageUtils.resize(clipBitmap, (int) maxAdaptWidth, (int) maxAdaptHeight);
                //2.1) 高大于宽的两倍时按比例裁剪中间部分
            } else if (mLongLongPic) {
                rect.left = 0;
                rect.right = width;
                rect.bottom = (int) (width * PORTRAIT_RATIO);
                rect.top = (height - rect.bottom) / 2;
                rect.bottom = rect.top + rect.bottom;
                Bitmap clipBitmap = YYImageUtils.createClipBitmap(imageBitmap, rect);
                resizeBitmap = YYImageUtils.resize(clipBitmap, (int) maxAdaptWidth, (int) maxAdaptHeight);
                // 3) 假如是宽图
            } else if (mWideWidePic && widthRatio < 2) {
                // For example, 1000x400 gives a crop width of 533 and left 233, so rect ends as
                // (233, 0, 766, 400), which is then resized to the same maxAdaptWidth x
                // maxAdaptHeight target.
                rect.bottom = height;
                rect.right = (int) (height * PORTRAIT_RATIO);
                rect.left = (width - rect.right) / 2;
                rect.right = rect.left + rect.right;
                Bitmap clipBitmap = YYImageUtils.createClipBitmap(imageBitmap, rect);
                resizeBitmap = YYImageUtils.resize(clipBitmap, (int) maxAdaptWidth, (int) maxAdaptHeight);
                // 4) 普通图片：缩小一半或缩放到最大尺寸
            } else {
                // An image wider than half the screen is halved, e.g. 800x700 becomes 400x350;
                // narrower ones are resized to the maximum box.
                if (widthRatio < 2) {
                    resizeBitmap = YYImageUtils.resize(imageBitmap, width / 2, height / 2);
                } else {
                    resizeBitmap = YYImageUtils.resize(imageBitmap, (int) maxAdaptWidth, (int) maxAdaptHeight);
                }
            }
        }

        BitmapDrawable db = new BitmapDrawable(context.getResources(), resizeBitmap);
        /*
          会出现这种现象的：如果图片下载到本机了，imageSpan需要根据DrawableWidth来
          计算span的宽度，而drawableWidth是根据bitmap的width来计算的，如果bitmap的
          width小于图片本身的width，则span的宽度会等比例缩小。
         */
        int intrinsicWidth = db.getIntrinsicWidth();
        int intrinsicHeight = db.getIntrinsicHeight();
        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug("devuser", "width = " + intrinsicWidth + "; height = " + intrinsicHeight);
        }
        // Negative intrinsic sizes are clamped to 0, so the bounds are never inverted.
        db.setBounds(0, 0, intrinsicWidth <= 0 ? 0 : intrinsicWidth, intrinsicHeight <= 0 ? 0 : intrinsicHeight);
        return db;
    }

    @Override
    public void parseSpannable(Context context, Spannable text, final int maxWidth) {
        parseSpannable(context, text, maxWidth, null);
    }

    @Override
    public void parseSpannable(Context context, Spannable text, final int maxWidth, Object tag) {
        // Offsets from parsing toString() are in the same coordinates as the Spannable the spans
        // go on.
        String message = text.toString();
        List<MediaInfo> imageInfos = getImageInfo(message);
        // This drawable is set only in the local-path branch and persists across loop iterations,
        // so a URL item that follows a decoded local item takes the else branch below and reuses
        // that earlier drawable.
        BitmapDrawable drawable = null;
        for (MediaInfo imageInfo : imageInfos) {
            // indexOf calls equals, which needs matching non-null tags and equal index; this
            // element's tag is still null here, so only the element itself matches and index stays
            // its list position.
            imageInfo.index = imageInfos.indexOf(imageInfo);
            imageInfo.tag = tag;
            if (!MLog.isLogLevelAboveDebug()) {
                MLog.debug("ImageFilter", "parseSpannable--info.content = " + imageInfo.content);
            }
            if (MediaFilter.isUrl(imageInfo.content)) {
                // content is overwritten with the converted URL, so the Glide request and any
                // later click listener both see the converted form.
                imageInfo.content = HttpsUrlHelpers.translateToValidHttpsImDownUrl(imageInfo.content);
                MLog.info(TAG, "parseSpannable  info.content = " + imageInfo.content);

                MLog.info(TAG, "parseSpannable--drawable == null " + (drawable == null));
                if (drawable == null) {
                    MLog.info(TAG, "parseSpannable drawable == null");
                    // The bundled loading icon goes through the same scaling rules; its intrinsic
                    // size becomes the box that the downloaded image is later fitted into.
                    Drawable loadingDrawable = getImImageDrawable(context, R.drawable.icon_loading);
                    // The "加载中" placeholder span is set before the request starts, so the range
                    // already shows something while Glide works.
                    text.setSpan(new ImImageDownloadSpan(loadingDrawable, "加载中"), imageInfo.start, imageInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    requestImage(context, imageInfo, text, loadingDrawable, loadingDrawable.getIntrinsicWidth(), loadingDrawable.getIntrinsicHeight());
                } else {
                    if (!MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "ImImageSpan");
                    }
                    ImImageSpan imageSpan = new ImImageSpan(drawable);
                    // The click span and the image span share the exact same range, so a tap
                    // anywhere on the image reaches ImageClickSpan.
                    text.setSpan(new ImageClickSpan(context, imageInfo), imageInfo.start, imageInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    text.setSpan(imageSpan, imageInfo.start, imageInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                // A non-URL body is treated as a local file path and decoded synchronously on the
                // calling thread.
                drawable = getImImageDrawable(context, imageInfo.content);
                if (!MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "getImImageDrawable info.content == " + imageInfo.content);
                }
                // Any progress other than FAILED_STATE, including NORMAL_STATE when the body has
                // no ";state=" suffix, falls to the dimmed "上传中" span below, which has no click
                // span.
                if (drawable != null) {
                    MLog.info(TAG, "parseSpannable--info.progress = " + imageInfo.progress);
                    // A body ending in ";state=-1" marks a failed upload; that range shows the
                    // local image, with a click span.
                    if (imageInfo.progress == FAILED_STATE) {    // 加载失败
                        MLog.info(TAG, "info.progress == FAILED_STATE");
                        text.setSpan(new ImImageSpan(drawable), imageInfo.start, imageInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        text.setSpan(new ImageClickSpan(context, imageInfo), imageInfo.start, imageInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        text.setSpan(new ImImageLoadingSpan(drawable, "上传中"), imageInfo.start, imageInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        MLog.info(TAG, "上传中");
                    }
                } else {
                    MLog.info(TAG, "parseSpannable--drawable is null");
                    // A path that cannot be decoded leaves the marker text as plain text and skips
                    // the final offsets log.
                    continue;
                }
            }
            MLog.info(TAG, "start end %d, %d", imageInfo.start, imageInfo.end);
        }
    }


    /**
     * The callback captures the Spannable and the MediaInfo, so spans are added to the same text
     * object whenever Glide finishes, which may be after parseSpannable has returned.
     */
    private void requestImage(Context context, final MediaInfo info, final Spannable text, final Drawable loadingDrawable2, final int width, final int height) {
        final String url = info.content;
        // The application context is used, so the request follows the application lifecycle rather
        // than that of any Activity.
        Glide.with(RuntimeContext.sApplicationContext)
                .load(url)
                .placeholder(loadingDrawable2)
                .into(new SimpleTarget() {

                    @Override
                    public void onResourceReady(Object arg, GlideAnimation arg2) {
                        if (!MLog.isLogLevelAboveDebug()) {
                            MLog.debug(TAG, "requestImage--url %s = respone =   " + arg, url);
                        }
                        Drawable drawable = null;
                        if (arg != null) {
                            // A bitmap result is used directly; for a GIF only getCurrent() is
                            // taken, giving a single frame; any other or null result falls back to
                            // the loading drawable.
                            if (arg instanceof GlideBitmapDrawable) {
                                drawable = (Drawable) (arg);
                            } else if (arg instanceof GifDrawable) {
                                drawable = ((GifDrawable) arg).getCurrent();
                            } else {
                                drawable = loadingDrawable2;
                            }
                        } else {
                            drawable = loadingDrawable2;
                        }
                        // The result is fitted into the loading icon's box before it is shown.
                        calculateImageWidthHeight(width, height, drawable);

                        ImImageSpan span = new ImImageSpan(drawable);
                        text.setSpan(span, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        ImageClickSpan imageSpan = new ImageClickSpan(context, info);
                        text.setSpan(imageSpan, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // This fits the drawable inside width x height while keeping its aspect ratio:
                    // in a 100x100 box, a 400x200 image becomes 100x50 and a 200x400 image becomes
                    // 50x100.
                    private void calculateImageWidthHeight(int width, int height, Drawable drawable) {
                        int realWidth = width;
                        int realHeight = height;
                        float ratioB = (float) height / (float) width;
                        float ratioH = (float) drawable.getIntrinsicHeight() / (float) drawable.getIntrinsicWidth();
                        // ratioB is the box's height/width and ratioH is the image's; when the
                        // image is relatively taller, height is the limit and the width is scaled,
                        // otherwise the width is the limit.
                        if (ratioB < ratioH) {
                            realWidth = (int) ((float) height / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth());
                        } else {
                            realHeight = (int) ((float) width / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());
                        }
                        MLog.debug(TAG, "calculateImageWidthHeight width = %s, height = %s", realWidth, realHeight);
                        drawable.setBounds(0, 0, realWidth, realHeight);
                    }

                    @Override
                    public void onLoadFailed(Exception error, Drawable errorDrawable) {
                        if (error != null) {
                            MLog.info(TAG, "requestImage--error = " + error.getMessage());
                        } else {
                            MLog.info(TAG, "requestImage--error = exception = null");
                        }
                        // On failure the placeholder drawable is kept with a "加载失败" label and no
                        // click span.
                        ImImageDownloadSpan downloadSpan = new ImImageDownloadSpan(loadingDrawable2, "加载失败");
                        text.setSpan(downloadSpan, info.start, info.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                });
    }

    /**
     * Base span that draws its drawable with the drawable's bottom on the line bottom; getDrawable
     * is overridden by the subclasses to change only the alpha.
     */
    class ImImageSpan extends DynamicDrawableSpan {

        protected Drawable drawable;

        public ImImageSpan(Context context, Bitmap b) {
            super(ALIGN_BASELINE);
        }

        public ImImageSpan(Drawable container) {
            super(ALIGN_BOTTOM);
            this.drawable = container;
        }

        /**
         * Alpha is state on the drawable itself, so it is reset to fully opaque on every fetch;
         * ImImageLoadingSpan sets it low instead.
         */
        public Drawable getDrawable() {
            drawable.setAlpha(255);
            return drawable;
        }

        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            canvas.save();
            Drawable b = getDrawable();
            // This shift lines up the drawable's bottom edge with the line bottom; e.g. bottom 120
            // and bounds bottom 100 give transY 20.
            int transY = bottom - b.getBounds().bottom;
            if (mVerticalAlignment == ALIGN_BASELINE) {
                // Only in ALIGN_BASELINE mode, the image is raised by the font descent if the
                // CharSequence holds any letter or digit; the loop scans the whole text, not just
                // start..end.
                int len = text.length();
                for (int i = 0; i < len; i++) {
                    if (Character.isLetterOrDigit(text.charAt(i))) {
                        transY -= paint.getFontMetricsInt().descent;
                        break;
                    }
                }
            }
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * This click span only forwards the tap and its MediaInfo to the inherited
     * mOnSpanClickListener and does nothing when no listener is set.
     */
    class ImageClickSpan extends ClickableSpan {
        private Context context;
        private MediaInfo mediaInfo;

        public ImageClickSpan(Context context, MediaInfo urlSerializable) {
            this.context = context;
            this.mediaInfo = urlSerializable;
        }

        @Override
        public void onClick(View view) {
            if (mOnSpanClickListener != null) {
                mOnSpanClickListener.onClick(view, mediaInfo);
            }
        }
    }

    /**
     * Draws the drawable dimmed and centres a text label (the percent field) over it;
     * ImImageDownloadSpan reuses this with the alpha left as is.
     */
    class ImImageLoadingSpan extends ImImageSpan {

        final String percent;

        public ImImageLoadingSpan(Context context, Bitmap b, String percent) {
            super(context, b);
            this.percent = percent;
        }

        public ImImageLoadingSpan(Drawable container, String percent) {
            super(container);
            this.percent = percent;
        }


        /**
         * 40 out of 255 gives a strongly faded image; super.draw calls getDrawable virtually, so
         * the dimmed version is the one painted.
         */
        public Drawable getDrawable() {
            drawable.setAlpha(LIGHT_TRANSPARENT);
            return drawable;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);

            canvas.save();

            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            float fontHeight = (float) Math.ceil(metrics.descent - metrics.ascent);
            float fontWidth = paint.measureText(percent);
            final Rect rect = getDrawable().getBounds();
            if (!MLog.isLogLevelAboveVerbose()) {
                MLog.verbose("devuser", "rect = " + rect);
            }
            // The label is centred on the drawable bounds; e.g. bounds 0..200 wide and a 60px-wide
            // label give transX = x + 70.
            float transX = x + (rect.left + rect.right) / 2 - fontWidth / 2;
            float transY = top + (rect.top + rect.bottom) / 2 - fontHeight / 2;
            canvas.translate(transX, transY);
            paint.setColor(Color.WHITE);
            canvas.drawText(percent, 0, 0, paint);

            canvas.restore();
        }
    }

    /**
     * It draws its label the same way as ImImageLoadingSpan, but leaves the drawable's alpha
     * untouched.
     */
    class ImImageDownloadSpan extends ImImageLoadingSpan {

        public ImImageDownloadSpan(Drawable container, String percent) {
            super(container, percent);
        }

        /**
         * No setAlpha here, so the drawable keeps whatever alpha was last set on it by any span
         * that shares it.
         */
        public Drawable getDrawable() {
            return drawable;
        }
    }
}
