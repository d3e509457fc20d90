// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer, not served):
// reads a .svga source (asset, file path, stream or URL) on a worker thread and hands an entity sized by
// the movie's view box to the callback on the main thread; a source that is missing, unreadable or empty
// reports an error. The view box is read from a 1.x source (a zip whose movie.spec JSON holds
// movie.viewBox) or a 2.x one (a zlib-deflated protobuf movie whose field 2, the params, holds the
// width and height as floats 1 and 2); other sources get a square of SVGAVideoEntity.DEFAULT_SIDE.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    interface Source {
        InputStream open() throws IOException;
    }

    /** An asset name, or else a file path. */
    public void decodeFromAssets(final String name, ParseCompletion callback) {
        read(new Source() {
            @Override
            public InputStream open() throws IOException {
                // Unlike SVGAPlayer, whose decodeFromAssets opens only the named asset, this stub
                // first tries the name as a file path and falls back to the assets only when no
                // such file exists.
                File file = new File(name);
                if (file.isFile()) {
                    return new FileInputStream(file);
                }
                return context.getAssets().open(name);
            }
        }, true, callback);
    }

    public void decodeFromURL(final URL url, ParseCompletion callback) {
        read(new Source() {
            @Override
            public InputStream open() throws IOException {
                return url.openStream();
            }
        }, true, callback);
    }

    /** An asset name, or else a file path. */
    public void parse(String name, ParseCompletion callback) {
        decodeFromAssets(name, callback);
    }

    public void parse(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback);
    }

    /**
     * The cacheKey is ignored here, whereas SVGAPlayer uses it to cache the decoded movie for
     * later calls.
     */
    public void decodeFromInputStream(final InputStream input, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        read(new Source() {
            @Override
            public InputStream open() {
                return input;
            }
        }, closeInputStream, callback);
    }

    void read(final Source source, final boolean close, final ParseCompletion callback) {
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                SVGAVideoEntity entity = null;
                InputStream in = null;
                try {
                    in = source.open();
                    byte[] data = readAll(in);
                    if (data.length > 0) {
                        double[] box = viewBox(data);
                        // The entity carries only the view box size: unlike SVGAPlayer, this stub
                        // decodes no images, sprites or audio from the movie.
                        entity = new SVGAVideoEntity(box[0], box[1]);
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
                final SVGAVideoEntity result = entity;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onComplete(result);
                        } else {
                            callback.onError();
                        }
                    }
                });
            }
        });
    }

    /** The movie's view box (width, height) that the source gives, else the default square. */
    static double[] viewBox(byte[] data) {
        double[] box = null;
        try {
            if (data.length > 1 && data[0] == 'P' && data[1] == 'K') {
                try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                    for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                        if ("movie.spec".equals(entry.getName())) {
                            JSONObject viewBox = new JSONObject(new String(readAll(zip), "UTF-8"))
                                    .getJSONObject("movie").getJSONObject("viewBox");
                            box = new double[]{viewBox.getDouble("width"), viewBox.getDouble("height")};
                        }
                    }
                }
            } else {
                Inflater inflater = new Inflater();
                inflater.setInput(data);
                ByteArrayOutputStream movie = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                while (!inflater.finished()) {
                    int n = inflater.inflate(buffer);
                    if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                        break;
                    }
                    movie.write(buffer, 0, n);
                }
                inflater.end();
                CodedInputByteBufferNano in = CodedInputByteBufferNano.newInstance(movie.toByteArray());
                for (int tag; (tag = in.readTag()) != 0; ) {
                    if (tag == (2 << 3 | 2)) {
                        box = new double[2];
                        CodedInputByteBufferNano params = CodedInputByteBufferNano.newInstance(in.readBytes());
                        for (int field; (field = params.readTag()) != 0; ) {
                            if (field == (1 << 3 | 5) || field == (2 << 3 | 5)) {
                                box[(field >>> 3) - 1] = params.readFloat();
                            } else {
                                params.skipField(field);
                            }
                        }
                    } else {
                        in.skipField(tag);
                    }
                }
            }
        } catch (Exception e) {
            box = null;
        }
        if (box == null || box[0] <= 0 || box[1] <= 0) {
            return new double[]{SVGAVideoEntity.DEFAULT_SIDE, SVGAVideoEntity.DEFAULT_SIDE};
        }
        return box;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
