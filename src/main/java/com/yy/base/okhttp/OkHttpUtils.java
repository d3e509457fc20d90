/*
 * One process-wide instance, made lazily by getDefault or replaced by initClient, owns the
 * OkHttpClient and a main-thread Executor. Builders from get(), post() and the rest produce a
 * RequestCall. execute enqueues its Call, then runs validateReponse and parseNetworkResponse on
 * OkHttp's thread. The outcome goes to sendSuccessResultCallback or sendFailResultCallback, which
 * post onResponse or onError, then onAfter, to the main thread. cancelTag compares against the tag
 * each OkHttpRequest puts on its Request.
 */
package com.yy.base.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.yy.base.okhttp.builder.GetBuilder;
import com.yy.base.okhttp.builder.HeadBuilder;
import com.yy.base.okhttp.builder.OtherRequestBuilder;
import com.yy.base.okhttp.builder.PostFileBuilder;
import com.yy.base.okhttp.builder.PostFormBuilder;
import com.yy.base.okhttp.builder.PostStringBuilder;
import com.yy.base.okhttp.callback.Callback;
import com.yy.base.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Builds http requests (get(), post(), ...) and runs them on one shared OkHttpClient. A callback's
 * onBefore, onResponse, onError and onAfter run on the main thread; parsing the response runs on
 * OkHttp's thread.
 */
public class OkHttpUtils {
    /**
     * Used for the connect, read and write timeouts only when the constructor builds its own
     * client because it was given null.
     */
    public static final long DEFAULT_MILLISECONDS = 10_000L;

    public static final class METHOD {
        public static final String HEAD = "HEAD";
        public static final String DELETE = "DELETE";
        public static final String PUT = "PUT";
        public static final String PATCH = "PATCH";
    }

    /**
     * volatile, so the unlocked first check in getDefault sees an instance that another thread has
     * fully built.
     */
    private static volatile OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;
    private final Executor mDelivery;

    public OkHttpUtils(OkHttpClient okHttpClient) {
        // A null argument gets a new client with the 10-second timeouts; a given client is used as
        // it is.
        mOkHttpClient = okHttpClient != null ? okHttpClient : new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
        // Every Runnable given to mDelivery is posted to the main looper, so callbacks run on the
        // main thread whichever thread finished the call.
        final Handler handler = new Handler(Looper.getMainLooper());
        mDelivery = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /** Sets the client used from now on; the first call wins when called before getDefault(). */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        synchronized (OkHttpUtils.class) {
            // Replaces the instance on every call. When the new client is a different object,
            // cancelTag on the new instance does not reach calls queued on the earlier client.
            sInstance = new OkHttpUtils(okHttpClient);
        }
        return sInstance;
    }

    public static OkHttpUtils getDefault() {
        // Double-checked: the lock is taken only while no instance exists yet.
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils(null);
                }
            }
        }
        return sInstance;
    }

    public static OkHttpUtils getInstance() {
        return getDefault();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Executor getDelivery() {
        return mDelivery;
    }

    public GetBuilder get() {
        return new GetBuilder();
    }

    public PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    public HeadBuilder head() {
        return new HeadBuilder();
    }

    public OtherRequestBuilder put() {
        return new OtherRequestBuilder(METHOD.PUT);
    }

    public OtherRequestBuilder delete() {
        return new OtherRequestBuilder(METHOD.DELETE);
    }

    public OtherRequestBuilder patch() {
        return new OtherRequestBuilder(METHOD.PATCH);
    }

    /**
     * Runs the call asynchronously. A null callback still runs the request and drops the result.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final RequestCall requestCall, Callback callback) {
        // Substituting CALLBACK_DEFAULT gives the rest of the flow a callback in every case, so
        // the request still runs and its result is ignored.
        final Callback finalCallback = callback != null ? callback : Callback.CALLBACK_DEFAULT;
        // Read once and passed to every callback method of this call.
        final int id = requestCall.getOkHttpRequest().getId();
        requestCall.getCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResultCallback(call, e, finalCallback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A call cancelled after its response arrived is reported through onError
                    // instead of being parsed.
                    if (call.isCanceled()) {
                        sendFailResultCallback(call, new IOException("Canceled!"), finalCallback, id);
                        return;
                    }
                    // By default this is response.isSuccessful(). For example, a 404 becomes an
                    // IOException whose message holds 404.
                    if (!finalCallback.validateReponse(response, id)) {
                        sendFailResultCallback(call, new IOException("request failed , reponse's code is : " + response.code()), finalCallback, id);
                        return;
                    }
                    // Runs on OkHttp's thread. An exception thrown here goes to the catch below
                    // and is reported through onError.
                    Object result = finalCallback.parseNetworkResponse(response, id);
                    sendSuccessResultCallback(result, finalCallback, id);
                } catch (Exception e) {
                    sendFailResultCallback(call, e, finalCallback, id);
                } finally {
                    // Closing the body in finally covers every path: cancelled, rejected, parsed
                    // or thrown.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    @SuppressWarnings("rawtypes")
    public void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        if (callback == null) {
            return;
        }
        // onError and onAfter share one posted Runnable, so onAfter follows onError on the main
        // thread.
        mDelivery.execute(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        if (callback == null) {
            return;
        }
        mDelivery.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
                callback.onAfter(id);
            }
        });
    }

    /** Cancels every queued or running call made with this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Both the queued and the running calls are scanned. Since tag is non-null here, calls
        // made without a tag never match equals.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
