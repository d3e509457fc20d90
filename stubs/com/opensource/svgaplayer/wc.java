// Stand-in for com.opensource.svgaplayer.wc (SVGAPlayer's SVGAParser, obfuscated name; not served):
// reads a .svga source (asset, file path, stream or URL) on a worker thread and hands an entity of its
// bytes to the callback on the main thread; a source that is missing, unreadable or empty reports an error.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class wc {

    /** ParseCompletion */
    public interface wh {
        /** onComplete */
        void cwk(wo videoItem);

        /** onError */
        void cwl();
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public wc(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    interface Source {
        InputStream open() throws IOException;
    }

    /** decodeFromAssets: an asset name, or else a file path */
    public void cwx(final String name, wh callback) {
        read(new Source() {
            @Override
            public InputStream open() throws IOException {
                File file = new File(name);
                if (file.isFile()) {
                    return new FileInputStream(file);
                }
                return context.getAssets().open(name);
            }
        }, true, callback);
    }

    /** decodeFromURL */
    public void cwu(final URL url, wh callback) {
        read(new Source() {
            @Override
            public InputStream open() throws IOException {
                return url.openStream();
            }
        }, true, callback);
    }

    /** decodeFromURL, the call that the home bar uses */
    public void cwy(URL url, wh callback) {
        cwu(url, callback);
    }

    /** decodeFromInputStream */
    public void cwv(final InputStream input, String cacheKey, wh callback, boolean closeInputStream) {
        read(new Source() {
            @Override
            public InputStream open() {
                return input;
            }
        }, closeInputStream, callback);
    }

    void read(final Source source, final boolean close, final wh callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                wo entity = null;
                InputStream in = null;
                try {
                    in = source.open();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    if (out.size() > 0) {
                        entity = new SVGAVideoEntity(out.size());
                    }
                } catch (IOException | RuntimeException e) {
                    entity = null;
                } finally {
                    if (close && in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                final wo result = entity;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.cwk(result);
                        } else {
                            callback.cwl();
                        }
                    }
                });
            }
        });
    }
}
