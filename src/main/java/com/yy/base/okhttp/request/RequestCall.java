/*
 * Wraps a prepared OkHttpRequest and turns it into an okhttp Request and Call when it is run,
 * using the shared client from OkHttpUtils. The timeout setters only store values; buildCall reads
 * them and, when any is positive, derives a client with those timeouts. The request and call exist
 * only after buildCall, which both execute methods call first. getCall, getRequest and cancel
 * therefore see null or do nothing before a run.
 */
package com.yy.base.okhttp.request;

import com.yy.base.okhttp.OkHttpUtils;
import com.yy.base.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request ready to run, with optional timeouts of its own (milliseconds; 0 keeps the
 * shared client's).
 */
public class RequestCall {
    private final OkHttpRequest okHttpRequest;
    /**
     * Null until buildCall runs. Each build replaces this field and call, so cancel reaches only
     * the latest call.
     */
    private Request request;
    private Call call;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    /**
     * The callback is passed to generateRequest and may be null, as the blocking execute passes.
     */
    public Call buildCall(Callback<?> callback) {
        request = okHttpRequest.generateRequest(callback);
        OkHttpClient client = OkHttpUtils.getDefault().getOkHttpClient();
        // A new client is derived only if a timeout is positive. For example, readTimeOut 5000
        // with the others at 0 gives a 5 s read timeout, and the write and connect timeouts stay
        // the shared client's.
        if (readTimeOut > 0 || writeTimeOut > 0 || connTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        call = client.newCall(request);
        return call;
    }

    /** Runs asynchronously; the callback is told on the main thread. */
    public void execute(Callback<?> callback) {
        // The request must exist before onBefore, which receives it together with the request id.
        buildCall(callback);
        if (callback != null) {
            callback.onBefore(request, okHttpRequest.getId());
        }
        OkHttpUtils.getDefault().execute(this, callback);
    }

    /** Same as {@link #execute(Callback)}. */
    public void enqueue(Callback<?> callback) {
        execute(callback);
    }

    /** Runs on the calling thread and returns the response, which the caller must close. */
    public Response execute() throws IOException {
        // Builds without a callback, then blocks the calling thread on the call.
        buildCall(null);
        return call.execute();
    }

    public Call getCall() {
        return call;
    }

    public Request getRequest() {
        return request;
    }

    public OkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    /**
     * Before any build there is no call, so this does nothing.
     */
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
