/*
 * parseNetworkResponse runs on OkHttp's thread. It makes the target folder, streams the body into
 * the file in 8192-byte chunks and posts one progress update per chunk through mMainHandler. The
 * returned file is what onResponse later receives.
 */
package com.yy.base.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the response body as destFileDir/destFileName (the folder is made if missing) and
 * delivers the file. inProgress is posted to the main thread as bytes arrive.
 */
public abstract class FileCallBack extends Callback<File> {
    private final String mDestFileDir;
    private final String mDestFileName;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public FileCallBack(String destFileDir, String destFileName) {
        mDestFileDir = destFileDir;
        mDestFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws IOException {
        File dir = new File(mDestFileDir);
        // If the folder is missing and mkdirs fails, an IOException is thrown, which OkHttpUtils
        // reports through onError.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create folder " + dir);
        }
        File file = new File(dir, mDestFileName);
        byte[] buffer = new byte[8192];
        // OkHttp gives -1 when the length is unknown. Progress is then reported as 0 while total
        // stays -1.
        final long total = response.body().contentLength();
        long sum = 0;
        // try-with-resources closes both streams even when a read or write throws. A file with the
        // same name is overwritten.
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                sum += len;
                // Copied into a final local because the posted Runnable runs later, when sum may
                // have grown. For example, 4096 of 16384 bytes gives progress 0.25.
                final long finalSum = sum;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(total > 0 ? finalSum * 1.0f / total : 0f, total, id);
                    }
                });
            }
            fos.flush();
        }
        return file;
    }
}
