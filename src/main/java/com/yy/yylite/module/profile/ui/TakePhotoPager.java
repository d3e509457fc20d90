/*
 * Turns image paths passed to handlePermissionResult into processed copies in the app cache, then
 * either reports the first one at once or previews it until OK or Cancel. An AsyncTask does the
 * work off the UI thread. GIFs are only moved; other images are compressed when
 * callback.needCompress() is true, or otherwise re-encoded only when they report a rotation. Each
 * result is renamed to "<length>-<md5><ext>". onPreExecute hides the pager and shows a loading
 * dialog, and deliverResult hides the dialog and stores the paths in resultPaths for the OK
 * button. tempFiles collects cache-dir inputs, which are deleted on OK, on Cancel and on direct
 * delivery.
 */
package com.yy.yylite.module.profile.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.duowan.mobile.utils.CompareUtils;
import com.yy.base.image.BitmapDecoder;
import com.yy.base.image.ImageConfig;
import com.yy.base.logger.Logger;
import com.yy.base.utils.CheckUtils;
import com.yy.base.utils.FileHelper;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.MD5Utils;
import com.yy.base.utils.PathUtils;
import com.yy.framework.core.ui.dialog.DynamicTokenDialog;
import com.yy.framework.core.ui.dialog.ProgressDialogInfo;
import com.yy.yylite.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TakePhotoPager extends AbsTakePhoto
{
    private PhotoEditCallback callback;
    private View rootView;
    private ImageView photoView;


    private DynamicTokenDialog loadingDialog;

    /**
     * Set by deliverResult: one processed path per input, or null when any input was missing; read
     * by the OK button.
     */
    private String[] resultPaths;

    /**
     * Inputs to moveToCache that were already in the app cache dir; deleteTempFiles removes them
     * from disk.
     */
    private List<File> tempFiles = new ArrayList<File>();


    public TakePhotoPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, null);
    }

    public TakePhotoPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, null);
    }

    public TakePhotoPager(Context context, PhotoEditCallback callback) {
        super(context, callback);
        this.callback = callback;
        initView(context, null);
    }

    private void initView(final Context context, Bundle data)
    {
        rootView = LayoutInflater.from(context).inflate(R.layout.im_take_photo, this);

        photoView = (ImageView)rootView.findViewById(R.id.iv_photo);

        rootView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Temporary inputs are removed before the result is reported; only resultPaths[0]
                // is delivered.
                deleteTempFiles();

                // With no result or an empty first path, OK does nothing and the pager stays open.
                if(resultPaths != null && resultPaths.length > 0) {
                    String path = resultPaths[0];
                    if (!CheckUtils.isEmpty(path)) {
                        Bundle data = new Bundle();
                        data.putString("portrait_clip_key", path);
                        callback.onPhotoResult(data);
                    }
                }

            }
        });

        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }

    @Override
    public void handlePermissionResult(String[] files, int requestCode)
    {
        // requestCode travels with the task and decides in deliverResult whether to preview or
        // deliver at once.
        new ImageProcessTask(requestCode).execute(files);

    }

    /**
     * Fails on the first path that does not exist; an empty array passes, since the loop never
     * runs.
     */
    private boolean areAllValid(String[] paths)
    {
        boolean result = false;

        for(int i = 0; i < paths.length; i++){
            String path = paths[i];
            if(!FileHelper.exists(path)){
                return result;
            }
        }

        result = true;
        return result;
    }

    /**
     * Reuses the dialog if one exists and shows a processing message.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new DynamicTokenDialog(getContext());
        }
        loadingDialog.show(new ProgressDialogInfo(getContext().getString(
                R.string.str_tips_processing), true, true, null));
    }

    /**
     * The reference is dropped after dismiss, so the next showLoading builds a new dialog.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Copies the image into the cache (unless it already shares the copy path's directory), then
     * renames it to its length plus MD5 with the source extension, e.g. a 204800-byte "a.jpg"
     * becomes "<cache dir>/204800-<md5>.jpg".
     */
    private String moveToCache(String imgPath){
        String destPath;

        String suffix = FileUtils.getCacheCopyPath(imgPath);
        // When the source and the cache copy path share a directory, no copy is made and the copy
        // path is used as is.
        if(CompareUtils.isEqual(PathUtils.getDirectory(imgPath), PathUtils.getDirectory(suffix))) {
            destPath = suffix;
        } else{
            boolean ret = FileUtils.copyFile(imgPath, suffix);

            if(ret){
                destPath = suffix;
            }else{
                // If copying fails, the source itself is the one hashed and renamed.
                destPath = imgPath;
            }
        }

        File srcFile = new File(destPath);
        long tag = srcFile.length();
        String md5 = computeFileTag(tag, destPath);

        if (!Logger.isSilent()){
            Logger.info("TakePhotoPager", "md5 = " + md5 + ";destPath = " + destPath);
        }
        // 文件名为 长度-md5 加原扩展名
        String finalPath = FileUtils.getParentPath(destPath) + (File.separator + md5 + FileUtils.getExtension(imgPath));
        if (!Logger.isSilent()){
            Logger.info("TakePhotoPager", "path = " + finalPath);
        }
        srcFile.renameTo(new File(finalPath));

        // Only inputs that were already in the cache are scheduled for deletion; files outside it
        // are left in place.
        if(FileUtils.isInCacheDir(getContext(), imgPath)){
            tempFiles.add(new File(imgPath));
        }

        return finalPath;
    }

    /**
     * If hashing throws, the MD5 part is empty and the tag is just "<length>-", e.g. "204800-".
     */
    private String computeFileTag(long length, String path){
        String md5 = "";
        try {
            md5 = MD5Utils.getFileMd5(path);
        } catch(Exception e) {
            Logger.error(this, "get file [%s] md5 failed", path);
        }
        return "" + length + "-"+ md5;
    }

    private void deleteTempFiles() {
        for (File item : tempFiles) {
            item.delete();
        }
    }

    /**
     * Deletes the temporary files before telling the callback, so nothing is left behind after a
     * cancel.
     */
    public void cancel() {
        deleteTempFiles();
        callback.onCancel();
    }


    /**
     * Runs on a background thread and returns final paths in the same order as the inputs, or null
     * if any input does not exist.
     */
    private class ImageProcessTask extends AsyncTask<String[], Integer, String[]>
    {
        private int requestCode;

        ImageProcessTask(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        protected String[] doInBackground(String[]... params) {
            String[] strings = params[0];

            if(areAllValid(strings)){

                String[] imgPaths = new String[strings.length] ;
                for (int i = 0; i < strings.length; i++) {
                    String imgPath = strings[i];

                    String destPath;
                    String suffix = FileUtils.getExtension(imgPath);
                    // GIFs skip both compression and rotation and go straight to moveToCache.
                    if (suffix != null && suffix.equalsIgnoreCase(".gif")) {
                        imgPaths[i] = moveToCache(imgPath);
                        continue;
                    }

                    if(callback.needCompress()){
                        // 压缩一下图片。
                        String fileName = "resize_"+ System.currentTimeMillis() +"_" + i + FileUtils.getNameSuffix(imgPath);
                        File resizeFile = FileUtils.getCacheFile(getContext(), fileName);
                        destPath = resizeFile.getPath();
                        FileUtils.copyFile(imgPath, destPath);
                        ImageConfig config;
                        // This check is case-sensitive, so ".PNG" gets the JPEG config, while the
                        // GIF check above ignores case.
                        if (!CheckUtils.isEmpty(imgPath) && imgPath.endsWith(".png")) {
                            config = new ImageConfig(ImageConfig.Precision.PNG, ImageConfig.Size.STANDARD);
                        } else {
                            config = new ImageConfig(ImageConfig.Precision.JPEG, ImageConfig.Size.STANDARD);
                        }
                        Rect rect = FileHelper.getImageBounds(imgPath);
                        boolean isHeightQuality = false;
                        // The bounds come from the source, e.g. 1200x700 exceeds 800 in width and
                        // uses quality 60; 800x800 stays at 85.
                        if (rect.width() > 800 || rect.height() > 800) {
                            isHeightQuality = true;
                        }
                        if (isHeightQuality) {
                            FileHelper.compressImage(destPath, true, config, 60);
                        } else {
                            FileHelper.compressImage(destPath, true, config, 85);
                        }
                    }else{
                        // Without compression, a cache copy is made only when a positive rotation
                        // is reported, and it is re-encoded with the ROTATED precision.
                        int degree = FileHelper.getRotationDegree(imgPath);
                        if(degree>0){
                            // 如需旋转，就创建一张新图来处理。
                            String fileName = "resize_"+ System.currentTimeMillis() +"_" + i + FileUtils.getNameSuffix(imgPath);
                            File resizeFile = FileUtils.getCacheFile(getContext(), fileName);
                            destPath = resizeFile.getPath();
                            FileUtils.copyFile(imgPath, destPath);
                            FileHelper.compressImage(destPath, true,new ImageConfig(ImageConfig.Precision.ROTATED, ImageConfig.Size.STANDARD), 85);
                        }else{
                            // An upright image is passed to moveToCache unchanged.
                            destPath = imgPath;
                        }
                    }
                    imgPaths[i] = moveToCache(destPath);
                }
                return imgPaths;

            }else {
                return null;
            }
        }

        @Override
        protected void onPreExecute()
        {
            // The pager stays hidden while the loading dialog shows, until a preview is ready.
            rootView.setVisibility(INVISIBLE);
            showLoading();
        }


        @Override
        protected void onPostExecute(String[] strings) {
            deliverResult(strings);
        }

        protected void deliverResult(String[] strings) {

            hideLoading();

            resultPaths = strings;

            // For request code 238 no preview is shown: an empty first path calls onCancel, and a
            // null or empty array calls neither callback, so the pager stays hidden.
            if (requestCode == 238) {

                deleteTempFiles();

                if(strings != null && strings.length > 0) {
                    String path = strings[0];
                    if (!TextUtils.isEmpty(path)) {
                        Bundle data = new Bundle();
                        data.putString("portrait_clip_key", path);
                        callback.onPhotoResult(data);
                    } else {
                        callback.onCancel();
                    }
                }
            } else {

                // For any other request code, a missing result cancels; otherwise the first image
                // is decoded into the preview and the pager is shown to wait for OK or Cancel.
                if (strings == null || strings.length == 0) {
                    TakePhotoPager.this.cancel();
                    return;
                }
                Bitmap bitmap = BitmapDecoder.decode(strings[0], ImageConfig.defaultConfig(), true);
                photoView.setImageBitmap(bitmap);
                rootView.setVisibility(VISIBLE);

            }
        }
    }
}
