/*
 * Presents the photos of one album, or of all photos, in a three-column grid for picking a
 * feedback image, with a counter shown as n/1, and returns the choice to a PickerCallback.
 * setupViews builds the title bar and bottom bar, creates the PhotoAlbumAdapter and asks
 * PhotoLoader for photos, which arrive through onPhotosLoaded. The confirm button's
 * submitSelection packs the chosen paths and PhotoInfo objects into an Intent for
 * callback.setResult and closes the pager. Separately, resizeAndSubmit runs ResizeTask off the UI
 * thread to compress each image into the cache, rename it after its size and MD5, and post the new
 * paths to the feedback submit window as a Message, deleting recorded temp files afterwards.
 */
package com.yy.feedback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.feedback.R;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.base.logger.Logger;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.FileUtils;
import com.yy.base.utils.ImageUtils;
import com.yy.base.utils.Md5Utils;
import com.yy.base.utils.PathUtils;
import com.yy.base.utils.StringUtils;
import com.yy.framework.core.MessageIds;
import com.yy.framework.core.ui.dialog.DynamicTokenDialog;
import com.yy.framework.core.ui.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedBackPickPhotoPager extends FeedBackAbsTakePhoto implements AlbumCallback {
    private View contentView;
    private ListView albumList;
    private SimpleTitleBar titleBar;
    private RelativeLayout confirmContainer;
    private View rightContainer;
    private YYTextView albumsButton;
    private YYTextView countText;
    private YYTextView confirmButton;
    private TextView rightText;
    private PhotoAlbumAdapter photoAdapter;
    private PickerCallback callback;
    private AlbumInfo params;
    /**
     * Runs on each selection change: the count adds selected PhotoInfo entries and checked paths
     * and is shown against 1, so one pick reads 1/1; confirm is enabled only while the count is
     * above zero.
     */
    public PhotoAlbumAdapter.SelectionListener selectionListener = new PhotoAlbumAdapter.SelectionListener() {
        public void onSelectionChanged() {
            int size = photoAdapter.getSelectedPhotos().size() + photoAdapter.getCheckedPaths().size();
            String text = size + "/1";
            countText.setText(text);
            confirmButton.setEnabled(size > 0);
        }
    };
    /**
     * Source files that copyToFeedbackDir identifies as temp files; deleteTempFiles removes them
     * once ResizeTask finishes.
     */
    private List<File> tempFiles = new ArrayList<>();
    private ArrayList<String> initialPaths;
    /**
     * Created lazily by showProgress and set back to null by hideProgress.
     */
    private DynamicTokenDialog progressDialog;

    public FeedBackPickPhotoPager(Context context, AttributeSet attr) {
        super(context, attr);
        setupViews(context, null);
    }

    public FeedBackPickPhotoPager(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        setupViews(context, null);
    }

    public FeedBackPickPhotoPager(Context context, PickerCallback callback, AlbumInfo albumInfo) {
        super(context);
        this.callback = callback;
        // setupViews reads params.bucketId, so albumInfo has to be assigned before it runs.
        this.params = albumInfo;
        setupViews(context, null);
    }

    private void setupViews(Context context, Bundle savedInstanceState) {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_feedback_photo_pick_albums, this);
        this.albumList = (ListView) contentView.findViewById(R.id.feedback_albums_show);

        this.titleBar = (SimpleTitleBar) contentView.findViewById(R.id.feedback_title_photo_pick);
        this.confirmContainer = (RelativeLayout) contentView.findViewById(R.id.albums_confirm);
        this.albumsButton = (YYTextView) contentView.findViewById(R.id.pick_photo_albums);
        this.countText = (YYTextView) contentView.findViewById(R.id.pick_photo_count);
        this.confirmButton = (YYTextView) contentView.findViewById(R.id.pick_photo_complete);
        this.titleBar.setTitlte("相片胶卷");

        this.titleBar.setLeftView(LayoutInflater.from(context).inflate(R.layout.layout_simple_title_left_gallery, null));
        this.titleBar.setLeftButton(R.drawable.icon_nav_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and the albums button both call callback.back(true), while the cancel text
                // calls callback.close.
                callback.back(true);
            }
        });
        this.rightContainer = LayoutInflater.from(context).inflate(R.layout.layout_titlebar_right_text_extra, null);
        this.rightContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.close();
            }
        });
        this.rightText = (TextView) this.rightContainer.findViewById(R.id.tv_right_button);
        this.rightText.setText("取消");
        this.titleBar.setRightView(this.rightText);
        // The adapter starts empty; its photos are supplied later by onPhotosLoaded.
        this.photoAdapter = new PhotoAlbumAdapter(context, 1, 0, this.params.bucketId, null, 5242880);
        this.photoAdapter.setSelectionListener(this.selectionListener);
        this.photoAdapter.setColumnCount(3);
        this.albumList.setOnScrollListener(new com.yy.base.image.ImageLoadScrollListener(true, true));
        this.albumList.setAdapter(this.photoAdapter);
        // Starts at the number of initialPaths, or 0 when none are set.
        this.countText.setText(new StringBuilder().append(this.initialPaths != null ? this.initialPaths.size() : 0).append("/").append(1).toString());
        this.albumsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.back(true);
            }
        });
        this.confirmButton.setText("确定");
        this.confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
        // An empty bucketId loads nothing and leaves the grid empty; REQUEST_ALL_PHOTOS loads
        // every photo and any other value loads that bucket, with results arriving through
        // onPhotosLoaded.
        if (!com.yy.base.utils.EmptyUtils.isEmpty(this.params.bucketId)) {
            photoAdapter.reset();
            if ("REQUEST_ALL_PHOTOS".equals(this.params.bucketId)) {
                photoAdapter.reset();
                PhotoLoader.getInstance().loadAllPhotos(context, this);
            } else {
                PhotoLoader.getInstance().loadBucketPhotos(context, this.params.bucketId, this);
            }
        }
    }

    /**
     * The selected paths are stored under both params_selected_paths and
     * result_params_selected_paths, and the photos under result_params_photos; setResult is called
     * before close so the result is in place when the pager closes.
     */
    public void submitSelection() {
        ArrayList<String> selectedPaths = getSelectedPaths();
        ArrayList<PhotoInfo> photos = this.photoAdapter.getSelectedPhotos();
        Bundle params = new Bundle();
        params.putStringArrayList("params_selected_paths", selectedPaths);
        params.putStringArrayList("result_params_selected_paths", selectedPaths);
        params.putParcelableArrayList("result_params_photos", photos);
        Intent data = new Intent();
        data.putExtras(params);
        this.callback.setResult(data);
        this.callback.close();
    }

    /**
     * Checked paths come first, followed by the image path of each selected PhotoInfo, so a single
     * chosen photo gives a one-element list.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<String>();
        paths.addAll(this.photoAdapter.getCheckedPaths());
        ArrayList<PhotoInfo> photos = this.photoAdapter.getSelectedPhotos();
        for (PhotoInfo info : photos) {
            paths.add(info.image);
        }
        return paths;
    }

    @Override
    public void onAlbumsLoaded(List<AlbumInfo> albums) {

    }

    @Override
    public void onPhotosLoaded(List<PhotoInfo> photos) {
        // Photos are applied only while the adapter is empty, so a later delivery does not replace
        // a list already shown.
        if (this.photoAdapter != null && photos != null && this.photoAdapter.getCount() == 0) {
            this.photoAdapter.setPhotos(photos);
        }
    }

    public void resizeAndSubmit(String[] images) {
        // The array is wrapped as the single varargs element, which resizeAll reads back as
        // params[0].
        new ResizeTask().execute(new String[][]{images});
    }

    /**
     * Returns true for an empty array; a single invalid image makes resizeAll skip all work and
     * return null.
     */
    private boolean allPhotosReady(String[] images) {
        for (int i = 0; i < images.length; i++) {
            if (!ImageUtils.isValidImage(images[i])) {
                return false;
            }
        }
        return true;
    }

    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new DynamicTokenDialog(getContext());
        }
        // Shows a new loading dialog on each call; the same DynamicTokenDialog is reused until
        // hideProgress discards it.
        progressDialog.show(new LoadingDialog("正在处理中", true, true, null));
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Returns the final path: the file at FileUtils.getCopyPath, or the original path when copying
     * is needed and fails, renamed to length-md5 in that file's directory with the source file's
     * extension.
     */
    private String copyToFeedbackDir(String filePath) {
        String copyPath;

        // Normalized paths are compared so a file already at its copy location is not copied onto
        // itself.
        if (!StringUtils.isEqual(PathUtils.normalize(filePath), PathUtils.normalize(copyPath = FileUtils.getCopyPath(filePath))) && !FileUtils.copyFile(filePath, copyPath)) {
            copyPath = filePath;
        }

        //使用md5重命名文件
        File finalFile = new File(copyPath);
        // Size and MD5 are read from the copied file before it is renamed.
        String md5Name = buildFileName(finalFile.length(), copyPath);
        if (!Logger.isLogDisabled()) {
            Logger.debug("FeedBackPickPhotoPager", "md5 = " + md5Name + ";destPath = " + copyPath);
        }

        String path = FileUtils.getParentDir(copyPath) + File.separator + md5Name + FileUtils.getExtension(filePath);
        if (!Logger.isLogDisabled()) {
            Logger.debug("FeedBackPickPhotoPager", "path = " + path);
        }
        File newFile = new File(path);
        finalFile.renameTo(newFile);

        // Only the source path is recorded for deletion, not the renamed result.
        if (FileUtils.isTempFile(getContext(), filePath)) {
            tempFiles.add(new File(filePath));
        }
        return path;
    }

    /**
     * Example: a 20480-byte file with hash h gives 20480-h; if hashing throws, the error is logged
     * and the hash part is left empty.
     */
    private String buildFileName(long length, String destPath) {
        String md5 = "";
        try {
            md5 = Md5Utils.getFileMd5(destPath);
        } catch (Exception e) {
            Logger.errorFormat(this, "get file [%s] md5 failed", destPath);
        }

        StringBuilder sb = new StringBuilder();
        sb.append(length);
        sb.append("-");
        sb.append(md5);
        return sb.toString();
    }

    private void deleteTempFiles() {
        for (File file : tempFiles) {
            file.delete();
        }
    }

    /**
     * onPreExecute shows the progress dialog on the UI thread, doInBackground resizes on a worker
     * thread, and onPostExecute delivers the result back on the UI thread.
     */
    private class ResizeTask extends AsyncTask<String[], Integer, String[]> {
        private ResizeTask() {
        }

        /**
         * Returns null when any image is invalid, otherwise one output path per input in the same
         * order.
         */
        public String[] resizeAll(String[]... params) {
            String[] source = params[0];
            String[] output = null;
            if (FeedBackPickPhotoPager.this.allPhotosReady(source)) {
                output = new String[source.length];
                int i = 0;

                int len = source.length;
                while (i < len) {
                    String path = source[i];
                    String ext = FileUtils.getExtension(path);
                    // GIFs skip compression and are only copied and renamed.
                    if (ext != null && ext.equalsIgnoreCase(".gif")) {
                        output[i] = FeedBackPickPhotoPager.this.copyToFeedbackDir(path);
                    } else {
                        // The timestamp and index keep cache names distinct within one run, for
                        // example resize_ followed by the time and _0 for the first image.
                        String dest = "resize_" + System.currentTimeMillis() + "_" + i + FileUtils.getSuffix(path);
                        File outFile = FileUtils.getCacheFile(FeedBackPickPhotoPager.this.getContext(), dest);
                        dest = outFile.getPath();
                        // Compression runs on this cache copy, so compress is never given the
                        // picked original.
                        FileUtils.copyFile(path, dest);
                        com.yy.base.compress.CompressOptions format = null;
                        // The PNG check is case-sensitive on the original path; every other path,
                        // including one ending in .PNG, is encoded as JPEG.
                        if ((!com.yy.base.utils.EmptyUtils.isEmpty(path)) && (path.endsWith(".png"))) {
                            format = new com.yy.base.compress.CompressOptions(com.yy.base.compress.CompressOptions.Format.PNG, com.yy.base.compress.CompressOptions.Mode.DEFAULT);
                        } else {
                            format = new com.yy.base.compress.CompressOptions(com.yy.base.compress.CompressOptions.Format.JPEG, com.yy.base.compress.CompressOptions.Mode.DEFAULT);
                        }
                        // Bounds come from the original; when either side exceeds 800, quality 60
                        // is used, else 85. Example: 1200x600 uses 60, while 800x800 uses 85
                        // because the test is strict.
                        Rect rect = ImageUtils.getImageBounds(path);
                        if ((rect.width() > 800) || (rect.height() > 800)) {
                            ImageUtils.compress(dest, true, format, 60);
                        } else {
                            ImageUtils.compress(dest, true, format, 85);
                        }
                        output[i] = FeedBackPickPhotoPager.this.copyToFeedbackDir(dest);
                    }
                    i++;
                }
            }
            return output;
        }

        protected String[] doInBackground(String[][] params) {
            return resizeAll(params);
        }

        protected void onPostExecute(String[] param) {
            deliverResult(param);
        }

        protected void onPreExecute() {
            FeedBackPickPhotoPager.this.showProgress();
        }

        protected void deliverResult(String[] param) {
            FeedBackPickPhotoPager.this.hideProgress();
            FeedBackPickPhotoPager.this.deleteTempFiles();
            // A null result from an invalid image, or an empty one, sends no message, but progress
            // is still hidden and temp files are still deleted.
            if (param != null && param.length > 0) {
                Message message = new Message();
                message.what = MessageIds.POST_PHOTO_PATH_TO_FEEDBACK_SUBMIT_WINDOW;
                message.obj = param;
                FeedBackPickPhotoPager.this.callback.sendMessage(message);
            }
        }
    }
}
