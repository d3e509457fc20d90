/*
 * Lets the user pick a square region of a chosen picture, rotate it and save the crop as a new
 * JPEG. handlePermissionResult receives the picked file path, copies it into the app's temp
 * storage, decodes it and loads it into the crop view. The confirm listener then saves the crop
 * and passes its path to the callback. Close, exit and a successful confirm all delete that local
 * copy through deleteTempImage, which shares tempImagePath with the loader. Which toolbar button
 * confirms and which closes depends on the callback's page type.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.base.imageloader.BitmapDecoder;
import com.yy.base.imageloader.ImageConfig;
import com.yy.base.logger.Logger;
import com.yy.base.utils.FileNameUtils;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.StringUtils;
import com.yy.yylite.R;
import com.yy.yylite.module.profile.cropper.CropImageView;

import java.io.File;

/**
 * 类说明:指定一个头像
 */
public class PhotoEditPager extends AbsTakePhoto {

    /**
     * Toolbar中的取消按钮
     */
    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Goes back first and then removes the local copy made by handlePermissionResult; when
            // no copy exists the delete does nothing.
            callback.goBack(); // 跳回前一个界面
            deleteTempImage();
        }
    };

    /**
     * Toolbar中的确认按钮
     */
    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                Bitmap croppedImage = cropImageView.getCroppedImage();
                if (croppedImage != null) {
                    // Each confirm writes under a fresh unique name in temp storage, so an earlier
                    // crop is never overwritten; the receiver gets the full path in a Bundle under
                    // "portrait_clip_key".
                    File file = FileUtils.getTempFile(getContext(),
                            "photo_clip_temp" + FileNameUtils.uniqueSuffix() + ".jpg");
                    FileUtils.saveBitmap(croppedImage, file.getPath());
                    // Only the source copy is removed here; the cropped file is left for whoever
                    // handles onClipFinished.
                    deleteTempImage();
                    Bundle bundle = new Bundle();
                    bundle.putString("portrait_clip_key", file.getPath());

                    callback.onClipFinished(bundle);
                } else {
                    // A null crop ends the flow through exit and does not deliver a result.
                    callback.exit();
                }
            } catch (Exception e) {
                // A failure while cropping or saving is logged and then handled the same way as a
                // null crop.
                Logger.error("PhotoEditPager", e);
                callback.exit();
            }
        }
    };

    /**
     * 图片旋转
     */
    private View.OnClickListener rotateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap turns the image a further 90 degrees, so four taps bring it back to where
            // it started.
            cropImageView.rotateImage(90);
        }
    };

    /**
     * 退出
     */
    private View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancel();
        }
    };

    private boolean enabled;

    /**
     * Path of the local copy of the picked image; it is set only after a successful copy and reset
     * to null by deleteTempImage.
     */
    private String tempImagePath;

    private CropImageView cropImageView;

    private PhotoEditCallback callback;

    private View rootView;

    public PhotoEditPager(Context context, PhotoEditCallback callback) {
        super(context, callback);
        // Stored before initView runs, because the button wiring there reads the page type from
        // it; the AttributeSet constructors leave it null, so they get the else wiring.
        this.callback = callback;
        initView(context, null);
    }

    public PhotoEditPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public PhotoEditPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, null);
    }

    private void initView(Context context, Bundle bundle) {
        // Passing this as the root attaches the layout to the pager, and inflate then returns the
        // pager itself as rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.im_photo_edit, this);
        cropImageView = rootView.findViewById(R.id.photo_edit);
        cropImageView.setEnabled(this.enabled);
        cropImageView.setFixedAspectRatio(true);

        // 页面类型为 238 或 237 时，左侧按钮确认，右侧按钮关闭
        if (callback != null && (callback.getPageType() == 238
                || callback.getPageType() == 237)) {

            ((TextView) rootView.findViewById(R.id.btn_left)).setText("");
            ((TextView) rootView.findViewById(R.id.btn_right)).setText("");

            rootView.findViewById(R.id.btn_left).setOnClickListener(confirmListener);
            rootView.findViewById(R.id.btn_right).setOnClickListener(closeListener);
        } else {
            ((TextView) rootView.findViewById(R.id.btn_left)).setText("");
            ((TextView) rootView.findViewById(R.id.btn_right)).setText("");

            // In every other case the left button exits, which also deletes the temp copy, and the
            // right button confirms.
            rootView.findViewById(R.id.btn_left).setOnClickListener(exitListener);
            rootView.findViewById(R.id.btn_right).setOnClickListener(confirmListener);
        }

        // The rotate control must be an ImageView, because bindClick casts to that type.
        bindClick(rootView, R.id.btn_rotate, rotateListener);

        // 设置裁剪框大小为1:1
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is never removed, so the 1:1 ratio is applied again after
                        // every layout pass of the root view.
                        cropImageView.setAspectRatio(1, 1);
                    }
                });
    }

    private void bindClick(View view, int id, View.OnClickListener listener) {
        ((ImageView) view.findViewById(id)).setOnClickListener(listener);
    }

    /**
     * 在此处设置bmp 块
     */
    @Override
    public void handlePermissionResult(String[] bmppath, int resultCode) {
        // Only the first path is used; an empty array leaves bmpPath null, which ends in
        // onLoadFailed.
        String bmpPath = null;
        if (bmppath.length > 0) {
            bmpPath = bmppath[0];
        }
        Logger.info(this, "jdoe : PhotoEditCtrl onresult, bmpPath = " + bmpPath);
        if (!StringUtils.isNullOrEmpty(bmpPath)) {
            // A path with no dot is rejected. Otherwise the copy keeps the text from the last dot
            // on, so "/x/a.png" becomes "bmp_temp_name" plus a unique suffix plus ".png".
            if (bmpPath.lastIndexOf(".") != -1) {
                // 将图片复制到本地缓存目录后再进行操作
                final String filePath = FileUtils.getTempFile(getContext(), "bmp_temp_name" + FileNameUtils.uniqueSuffix()
                        + bmpPath.substring(bmpPath.lastIndexOf("."))).getAbsolutePath();
                boolean copyResult = FileUtils.copyFile(bmpPath, filePath);
                if (copyResult) {
                    // The path is recorded before decoding, so a failed decode still leaves the
                    // copy where deleteTempImage can remove it.
                    this.tempImagePath = filePath;
                    Bitmap fileBitmap = BitmapDecoder.decodeSampledBitmapFile(tempImagePath, ImageConfig.defaultConfig(),
                            true);
                    if (null == fileBitmap) {
                        Logger.warn(this, "decodeSampledBitmapFile not successful, onResult bmpPath = " + bmpPath);
                        callback.onLoadFailed();
                    } else {
                        cropImageView.setImageBitmap(fileBitmap);
                    }
                } else {
                    Logger.warn(this, "copy file not successful, onResult bmpPath = " + bmpPath);
                    callback.onLoadFailed();
                }
            } else {
                Logger.warn(this, "onResult bmtppath is NULL");
                callback.onLoadFailed();
            }
        } else {
            Logger.warn(this, "onResult bmtppath is NULL");
            callback.onLoadFailed();
        }
    }

    public void cancel() {
        deleteTempImage();
        // The copy is deleted before exit so that no temp file is left behind once the flow ends.
        callback.exit();
    }

    public void deleteTempImage() {

        // Because the path is cleared after deletion, repeated calls from cancel, close or confirm
        // only delete once.
        if (null != tempImagePath) {
            if (!Logger.isDebugDisabled()) {
                Logger.debug(this, "deleteTempImage path=" + tempImagePath);
            }
            FileUtils.deleteFile(tempImagePath);
            tempImagePath = null;
        }
    }
}
