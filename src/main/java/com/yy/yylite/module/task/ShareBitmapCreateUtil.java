/*
 * Renders share posters from layouts that are never attached to a window and saves them as image
 * files. Each public create method inflates a layout, fills in text and a QR code built from the
 * share URL, and starts Glide loads for the remote images. Once every load it waits for has
 * reported, whether it succeeded or failed, saveBitmapToLocal captures the view on a background
 * task. It writes the image under the shareBitmap storage directory and reports the path or a
 * failure reason to the callback on the main thread. createBitmap and createIncomingBitmap wait
 * for two loads through a bit mask kept per call, while createImage waits only for its background.
 */
package com.yy.yylite.module.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.yy.base.image.CircleImageView;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYImageView;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.FileStorageUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.StringUtils;
import com.yy.lite.bizapiwrapper.appbase.login.LoginUtil;
import com.yy.yylite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareBitmapCreateUtil {

    private static final String TAG = "ShareBitmapCreateUtil";
    // Bit flags recording which asynchronous image loads have finished
    private static final int LOAD_PORTRAIT_FINISH = 1;
    private static final int LOAD_BG_FINISH = 1 << 1;
    /**
     * Equals 1 | 2 = 3, so the mask reaches this value only after both the portrait bit and the
     * background bit are set, in either order.
     */
    private static final int LOAD_FINISH = LOAD_PORTRAIT_FINISH | LOAD_BG_FINISH;

    /**
     * Holds the child views of task_share_code_view and their design sizes in pixels, which init
     * multiplies by scale to resize the layout before it is captured.
     */
    private static class ShareCodeBitmapViewHolder {

        public ShareCodeBitmapViewHolder(View view) {
            shareCodeBg = view.findViewById(R.id.share_code_bg);
            portrait = view.findViewById(R.id.task_share_code_portrait);
            shareCode = view.findViewById(R.id.task_share_code_codeTv);
            shareQrcode = view.findViewById(R.id.task_share_code_qrcode);
            shareQrcodeLayout = view.findViewById(R.id.task_share_code_qrcode_layout);
        }

        /**
         * Factor applied to every size below. At 1, the design values are used unchanged as pixel
         * sizes.
         */
        private float scale = 1;
        /**
         * Background size in design pixels. It matches the 723x1282 target that createBitmap
         * requests for the background image.
         */
        private int width = 723;
        private int height = 1282;
        private int portraitWidth = 180;
        private int portraitHeight = 180;
        private int portraitTopMargin = 334;
        private int codeTvTopMargin = 215;
        private int codeTvTextSize = 44;
        private int qrcodeLayoutWith = 180;
        private int qrcodeWidth = 170;
        private int qrcodeLayoutTopMargin = 1035;

        private RelativeLayout shareCodeBg;
        private CircleImageView portrait;
        private TextView shareCode;
        private ImageView shareQrcode;
        private RelativeLayout shareQrcodeLayout;

        /**
         * Rewrites the layout params of each child from the design sizes times scale, truncating
         * to int. For example, with scale 0.5 the background becomes 361x641, since 723 * 0.5 =
         * 361.5 and 1282 * 0.5 = 641. It casts every params object to RelativeLayout.LayoutParams,
         * so each of these views must sit inside a RelativeLayout.
         */
        public void init() {

            RelativeLayout.LayoutParams bgLp = (RelativeLayout.LayoutParams) shareCodeBg.getLayoutParams();
            bgLp.width = (int) (width * scale);
            bgLp.height = (int) (height * scale);
            shareCodeBg.setLayoutParams(bgLp);

            RelativeLayout.LayoutParams commonLp = (RelativeLayout.LayoutParams) portrait.getLayoutParams();
            commonLp.width = (int) (portraitWidth * scale);
            commonLp.height = (int) (portraitHeight * scale);
            commonLp.topMargin = (int) (portraitTopMargin * scale);
            portrait.setLayoutParams(commonLp);

            commonLp = (RelativeLayout.LayoutParams) shareCode.getLayoutParams();
            commonLp.topMargin = (int) (codeTvTopMargin * scale);
            shareCode.setLayoutParams(commonLp);
            // Converts the 44 px design text size with ResolutionUtils.px2Dip, scales it, and
            // passes it to setTextSize, which reads the float as scaled pixels.
            shareCode.setTextSize(ResolutionUtils.px2Dip(codeTvTextSize) * scale);

            commonLp = (RelativeLayout.LayoutParams) shareQrcodeLayout.getLayoutParams();
            commonLp.width = (int) (qrcodeLayoutWith * scale);
            // The QR container is square, so its width value sets both sides.
            commonLp.height = (int) (qrcodeLayoutWith * scale);
            commonLp.topMargin = (int) (qrcodeLayoutTopMargin * scale);
            shareQrcodeLayout.setLayoutParams(commonLp);

            commonLp = (RelativeLayout.LayoutParams) shareQrcode.getLayoutParams();
            commonLp.width = (int) (qrcodeWidth * scale);
            commonLp.height = (int) (qrcodeWidth * scale);
            shareQrcode.setLayoutParams(commonLp);

        }

        /**
         * init reads scale only when it runs, so this must be called before init for the new
         * factor to affect the layout.
         */
        public void setScale(float scale) {
            this.scale = scale;
        }


    }

    /**
     * Receives the outcome of a create call. When the context is null, the failure is reported at
     * once on the caller's thread; the results from saveBitmapToLocal arrive through posts to the
     * main thread.
     */
    public interface CreateBitmapCallback {
        public void onCreateFail(String reason);

        public void onCreateSuccess(String path);
    }

    /**
     * Builds the share-code poster with a portrait, the share code text, a QR code and a
     * background, then saves it under the name folder + ".jpg". The save starts from whichever of
     * the two Glide callbacks sets the last bit of the mask.
     */
    public static void createBitmap(final Context mContext,
                                    TaskManager.ShareInfoExtension shareIE,
                                    String portraitUrl,
                                    final String folder,
                                    final CreateBitmapCallback cb) {
        // A null context ends the call before anything is inflated; no image is loaded and no file
        // is written.
        if (mContext == null) {
            if (cb != null) {
                cb.onCreateFail("context == null");
            }
            return;
        }
        // Each call keeps its own mask, so overlapping calls do not mix their loads' bits.
        final int[] loaded = {0};
        MLog.debug("createBitmap", "info->:" + shareIE);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // With a null root the attachToRoot flag has no effect, so the inflated tree stays
        // detached and is sized later only by measure and layout in convertViewToBitmap.
        final View rootView = layoutInflater.inflate(R.layout.task_share_code_view, null, true);
        final ShareCodeBitmapViewHolder holder = new ShareCodeBitmapViewHolder(rootView);
        // Runs before the content is set so the sizes are fixed before any image arrives.
        holder.init();
        rootView.setTag(holder);
        holder.shareCode.setText(shareIE.getShareCode());
        Bitmap logoBitmap = drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.yylite_launcher));
        // The QR code is drawn only when there is a share URL and the launcher icon could be
        // turned into a bitmap; otherwise the QR view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(shareIE.getShareUrl())) {
            if (logoBitmap != null) {
                Bitmap bitmap = QRCodeWrapperKt.createQRCodeBitmapWithLogo(shareIE.getShareUrl(),
                        180, 180,
                        logoBitmap,
                        0,
                        1);

                holder.shareQrcode.setImageBitmap(bitmap);
            }
        }

        if (StringUtils.isNotEmpty(portraitUrl)) {
            Glide.with(mContext)
                    .load(portraitUrl)
                    .placeholder(R.drawable.default_portrait)
                    .into(new GlideDrawableImageViewTarget(holder.portrait) {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            // A failed load also sets its bit in the failure callback below, so
                            // the poster is still saved, with the placeholder portrait, instead of
                            // waiting forever.
                            loaded[0] |= LOAD_PORTRAIT_FINISH;
                            if (loaded[0] == LOAD_FINISH) {
                                saveBitmapToLocal(rootView, folder, cb);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            loaded[0] |= LOAD_PORTRAIT_FINISH;
                            if (loaded[0] == LOAD_FINISH) {
                                saveBitmapToLocal(rootView, folder, cb);
                            }
                        }
                    });
        } else {
            // With no portrait URL the portrait bit is set at once. The background callback then
            // finds 1 | 2 = 3 and triggers the save by itself.
            loaded[0] |= LOAD_PORTRAIT_FINISH;
        }

        Glide.with(mContext)
                .load(shareIE.getBgUrl())
                .into(new SimpleTarget<GlideDrawable>(723, 1282) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        holder.shareCodeBg.setBackgroundDrawable(resource);
                        loaded[0] |= LOAD_BG_FINISH;
                        if (loaded[0] == LOAD_FINISH) {
                            saveBitmapToLocal(rootView, folder, cb);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // If the background fails, the poster is saved without it once the
                        // portrait bit is also set.
                        loaded[0] |= LOAD_BG_FINISH;
                        if (loaded[0] == LOAD_FINISH) {
                            saveBitmapToLocal(rootView, folder, cb);
                        }
                    }
                });
    }

    /**
     * Builds the general share image with only a QR code and a background, and saves it only if
     * the background loads; a failed background is reported to the callback and no file is
     * written.
     */
    public static void createImage(final Context mContext,
                                   TaskManager.ShareInfoExtension shareIE,
                                   final CreateBitmapCallback cb) {
        if (mContext == null) {
            if (cb != null) {
                cb.onCreateFail("context == null");
            }
            return;
        }
        // The logged-in uid names the output file; for uid 123 the folder is "123", so the file
        // ends in "123.jpg".
        final String folder = "" + LoginUtil.INSTANCE.getUid();
        MLog.info("createImage", "info->:" + shareIE);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View rootView = layoutInflater.inflate(R.layout.task_share_general_image_view, null, true);

        final View shareRoot = rootView.findViewById(R.id.mShareRoot);
        final ImageView qrcodeImage = rootView.findViewById(R.id.mShareQRcodeImage);

        Bitmap logoBitmap = drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.yylite_launcher));
        if (!TextUtils.isEmpty(shareIE.getShareUrl())) {
            if (logoBitmap != null) {
                // The QR code here is 270x270, larger than the 180x180 code in createBitmap.
                Bitmap bitmap = QRCodeWrapperKt.createQRCodeBitmapWithLogo(shareIE.getShareUrl(),
                        270, 270,
                        logoBitmap,
                        0,
                        1);

                qrcodeImage.setImageBitmap(bitmap);
            }
        }

        Glide.with(mContext)
                .load(shareIE.getBgUrl())
                .into(new SimpleTarget<GlideDrawable>(720, 1280) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        shareRoot.setBackgroundDrawable(resource);
                        MLog.info("createImage", "share bg onResourceReady");
                        // No mask is needed because the background is the only load this method
                        // waits for.
                        saveBitmapToLocal(rootView, folder, cb);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Glide may pass a null exception, in which case the callback receives the
                        // text "null".
                        String reason = e == null ? null : e.getMessage();
                        MLog.info("createImage", "share bg onLoadFailed. reason:%s", reason);
                        if (cb != null) {
                            cb.onCreateFail("" + reason);
                        }
                    }
                });
    }

    /**
     * Captures the view and writes the file on a YYTaskExecutor background task, then posts either
     * onCreateSuccess with the path or onCreateFail to the main thread. Every outcome is posted,
     * including exceptions, and a null callback is skipped.
     */
    private static void saveBitmapToLocal(final View mShareView, final String folder, final CreateBitmapCallback cb) {
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Captures at full scale. If convertViewToBitmap returns null, saveBitmap
                    // calls compress on null; the NullPointerException lands in the catch below
                    // and is reported with its message.
                    final String picPath = saveBitmap(convertViewToBitmap(mShareView, 1.0f), folder);
                    // saveBitmap returns null after an IOException, which is reported as "picPath
                    // == null".
                    if (!FP.empty(picPath)) {
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cb != null) {
                                    cb.onCreateSuccess(picPath);
                                }
                            }
                        });
                    } else {
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (cb != null) {
                                    cb.onCreateFail("picPath == null");
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cb != null) {
                                cb.onCreateFail(e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Measures, lays out and captures the view through its drawing cache, returning a copy. Scales
     * outside 0.2 to 1.0 give null at once.
     */
    public static Bitmap convertViewToBitmap(View view, float scale) {
        MLog.info(TAG, "[convertViewToBitmap] scale=%s", scale);
        if (scale < 0.2f || scale > 1.0f) {
            return null;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        // Drops any earlier cache so the next getDrawingCache call renders the current content.
        view.destroyDrawingCache();
        // An UNSPECIFIED measure spec lets the detached tree take the sizes from its own layout
        // params, such as those set by the holder's init.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Without this layout pass the detached view would have zero size and nothing to draw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);

        Bitmap bitmap = view.getDrawingCache(true);
        if (bitmap == null) {
            // When the cache cannot be built, the capture is retried at a scale 0.2 lower, for
            // example from 1.0 to 0.8 to 0.6. The recursion ends once the scale falls below the
            // 0.2 limit and null is returned.
            bitmap = convertViewToBitmap(view, scale - 0.2f);
        }

        if (bitmap == null) {
            MLog.info(TAG, "[convertViewToBitmap] fail");
            return null;
        } else {
            // The drawing cache bitmap belongs to the view and is replaced when its cache is
            // destroyed, so the caller gets a copy with the same config and mutability.
            return bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        }
    }

    /**
     * Saves as JPEG, matching the .jpg name that the three-argument overload always uses.
     */
    private static String saveBitmap(Bitmap bitmap, String folder) {
        return saveBitmap(bitmap, folder, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Compresses the bitmap at quality 100 into a file inside the shareBitmap storage directory
     * and returns its absolute path, or null when an IOException occurs.
     */
    public static String saveBitmap(Bitmap b, String folder, Bitmap.CompressFormat format) {
        String p = FileStorageUtils.getInstance().getDirAndCreate(false, "shareBitmap").getAbsolutePath();
        String path;
        try {
            // The name joins the directory path, folder and ".jpg" with no separator added, so for
            // folder "123" the result is p + "123.jpg". A later call with the same folder replaces
            // the same file.
            File file = new File(p + folder + ".jpg");
            File dirFile = file.getParentFile();
            // Missing parent directories and the file are created first. An existing file is
            // truncated by the stream that opens below.
            if (!file.exists()) {
                dirFile.mkdirs();
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The quality value applies to lossy formats such as JPEG; PNG ignores it.
                b.compress(format, 100, fos);
                fos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws.
                fos.close();
            }
            path = file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    /**
     * Builds the earnings poster with the amount, the nickname, the current account's avatar, a QR
     * code and a background. It waits on the same two-bit mask as createBitmap before saving under
     * the name folder + ".jpg", and it leaves the layout at the sizes given in its XML.
     */
    public static void createIncomingBitmap(final Context mContext, TaskManager.ShareInfoExtension shareInfoExtension, String nickname, final String folder, final CreateBitmapCallback cb) {
        if (mContext == null) {
            if (cb != null) {
                cb.onCreateFail("context == null");
            }
            return;
        }
        MLog.debug("createIncomingBitmap", "shareInfoExtension->" + shareInfoExtension);
        final int[] loaded = {0};
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        final View rootView = layoutInflater.inflate(R.layout.task_share_incoming_view, null, true);

        final View shareRoot = rootView.findViewById(R.id.share_incoming_bg);
        final YYTextView amountTv = (YYTextView) rootView.findViewById(R.id.task_share_incoming_amount);
        final YYImageView avatarIv = (YYImageView) rootView.findViewById(R.id.task_share_incoming_avatar);
        final YYTextView usernameTv = (YYTextView) rootView.findViewById(R.id.task_share_incoming_nickname);
        final YYTextView luckTv = (YYTextView) rootView.findViewById(R.id.task_share_incoming_lucky_money);
        final YYImageView shareLinkIv = (YYImageView) rootView.findViewById(R.id.task_share_incoming_share_link);

        // The avatar comes from the logged-in account, not from a parameter; an empty icon URL
        // marks the portrait bit done at once, as in createBitmap.
        String portrait = LoginUtil.INSTANCE.getCurrentAccount().getIconUrl();
        String amount = shareInfoExtension.getTitle();

        amountTv.setText(amount);
        usernameTv.setText(nickname);
        // The content text is shown with the suffix 元 appended.
        luckTv.setText(shareInfoExtension.getContent() + "元");

        Bitmap logoBitmap = drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.yylite_launcher));
        if (!TextUtils.isEmpty(shareInfoExtension.getShareUrl())) {
            if (logoBitmap != null) {
                // The QR code here is 250x250.
                Bitmap bitmap = QRCodeWrapperKt.createQRCodeBitmapWithLogo(shareInfoExtension.getShareUrl(),
                        250, 250,
                        logoBitmap,
                        0,
                        1);

                shareLinkIv.setImageBitmap(bitmap);
            }
        }

        if (StringUtils.isNotEmpty(portrait)) {
            Glide.with(mContext)
                    .load(portrait)
                    .placeholder(R.drawable.default_portrait)
                    .into(new GlideDrawableImageViewTarget(avatarIv) {
                        @Override
                        public void onResourceReady(GlideDrawable resource,
                                                    GlideAnimation<? super GlideDrawable> glideAnimation) {
                            super.onResourceReady(resource, glideAnimation);
                            loaded[0] |= LOAD_PORTRAIT_FINISH;
                            if (loaded[0] == LOAD_FINISH) {
                                saveBitmapToLocal(rootView, folder, cb);
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            loaded[0] |= LOAD_PORTRAIT_FINISH;
                            if (loaded[0] == LOAD_FINISH) {
                                saveBitmapToLocal(rootView, folder, cb);
                            }
                        }
                    });
        } else {
            loaded[0] |= LOAD_PORTRAIT_FINISH;
        }

        Glide.with(mContext)
                .load(shareInfoExtension.getBgUrl())
                .into(new SimpleTarget<GlideDrawable>(720, 1280) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        shareRoot.setBackgroundDrawable(resource);
                        loaded[0] |= LOAD_BG_FINISH;
                        if (loaded[0] == LOAD_FINISH) {
                            saveBitmapToLocal(rootView, folder, cb);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        loaded[0] |= LOAD_BG_FINISH;
                        if (loaded[0] == LOAD_FINISH) {
                            saveBitmapToLocal(rootView, folder, cb);
                        }
                    }
                });
    }


    /**
     * Returns the backing bitmap of a BitmapDrawable directly, without copying it. Any other
     * drawable is drawn into a new ARGB_8888 bitmap of its intrinsic width and height.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // The bounds must be set to the canvas size before drawing, or the drawable would draw
        // into its current bounds instead of filling the bitmap.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
