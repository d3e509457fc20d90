/*
 * Connects Glide's url loading to OkHttp. A Factory gives every loader it builds the same client:
 * either the one passed in, or a shared client built on first use with a 15 s connect and 20 s
 * read timeout. Each loader makes one OkHttpStreamFetcher per request. The fetcher copies the url
 * and its headers into an OkHttp request, runs it synchronously on the calling thread and returns
 * the body stream. cleanup() closes that stream once the caller is done, and cancel() can stop the
 * call from another thread.
 */
package com.yy.base.imageloader.httpfetcher.okhttp;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Lets Glide fetch image urls through OkHttp instead of HttpURLConnection.
 */
public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final OkHttpClient mClient;

    public OkHttpUrlLoader(OkHttpClient client) {
        mClient = client;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        return new OkHttpStreamFetcher(mClient, model);
    }

    /** Makes loaders that share one client; the no-argument form uses a client of its own. */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private static volatile OkHttpClient sInternalClient;
        private final OkHttpClient mClient;

        public Factory() {
            this(getInternalClient());
        }

        public Factory(OkHttpClient client) {
            mClient = client;
        }

        private static OkHttpClient getInternalClient() {
            // Double-checked locking. The volatile field lets the unlocked first read see a fully
            // built client, and the second check inside the lock stops two threads that both saw
            // null from each building a client.
            if (sInternalClient == null) {
                synchronized (Factory.class) {
                    if (sInternalClient == null) {
                        sInternalClient = new OkHttpClient.Builder()
                                .connectTimeout(15, TimeUnit.SECONDS)
                                .readTimeout(20, TimeUnit.SECONDS)
                                .build();
                    }
                }
            }
            return sInternalClient;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpUrlLoader(mClient);
        }

        @Override
        public void teardown() {
        }
    }

    /** Fetches one url; the body stream is closed by cleanup(). */
    static class OkHttpStreamFetcher implements DataFetcher<InputStream> {
        private final OkHttpClient mClient;
        private final GlideUrl mUrl;
        /**
         * Volatile so that cancel(), which reads it without a lock, sees the call that loadData()
         * set on another thread.
         */
        private volatile Call mCall;
        private ResponseBody mBody;
        private InputStream mStream;

        OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
            mClient = client;
            mUrl = url;
        }

        @Override
        public InputStream loadData(Priority priority) throws Exception {
            Request.Builder builder = new Request.Builder().url(mUrl.toStringUrl());
            for (Map.Entry<String, String> header : mUrl.getHeaders().entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
            mCall = mClient.newCall(builder.build());
            // Blocks until the response headers arrive or a client timeout expires. A cancel() in
            // the meantime makes execute throw an IOException.
            Response response = mCall.execute();
            mBody = response.body();
            // A non-2xx status or a missing body closes the response and fails the load with the
            // code and url, so no connection is left open.
            if (!response.isSuccessful() || mBody == null) {
                response.close();
                throw new IOException("Request failed with code: " + response.code() + " url: " + mUrl.toStringUrl());
            }
            mStream = mBody.byteStream();
            return mStream;
        }

        @Override
        public void cleanup() {
            // The stream is closed before the body. A failure closing the stream is ignored, so
            // the body is still closed. Either field is still null if loadData() stopped before
            // setting it.
            try {
                if (mStream != null) {
                    mStream.close();
                }
            } catch (IOException ignored) {
            }
            if (mBody != null) {
                mBody.close();
            }
        }

        @Override
        public String getId() {
            // Glide's cache key for the url, so loads of the same url share cached results.
            return mUrl.getCacheKey();
        }

        @Override
        public void cancel() {
            // Copied to a local so the null check and the cancel act on the same call.
            Call call = mCall;
            if (call != null) {
                call.cancel();
            }
        }
    }
}
