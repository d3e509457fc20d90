/*
 * The base constructor takes url, tag, params, headers and id, and fills a Request.Builder with
 * the url, tag and headers. generateRequest then calls buildRequestBody, passes the result through
 * wrapRequestBody, and hands it to buildRequest, where each request kind sets its method and
 * builds the Request. build only wraps this object in a RequestCall; the Request itself is made
 * later by generateRequest.
 */
package com.yy.base.okhttp.request;

import com.yy.base.okhttp.builder.PostFormBuilder;
import com.yy.base.okhttp.callback.Callback;

import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

/**
 * What a builder collected, turned into an OkHttp Request by {@link #generateRequest(Callback)}.
 * The kinds of request are the nested classes.
 */
public abstract class OkHttpRequest {
    protected final String url;
    protected final Object tag;
    protected final Map<String, String> params;
    protected final Map<String, String> headers;
    protected final int id;
    /**
     * Filled with url, tag and headers in the constructor. The nested classes only add the method
     * and body in buildRequest.
     */
    protected final Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        // A null or empty url throws as soon as a builder's build() creates the request, before
        // any call exists.
        if (url == null || url.isEmpty()) {
            throw new IllegalArgumentException("url can not be null or empty.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.id = id;
        // This tag is what OkHttpUtils.cancelTag compares with equals.
        builder.url(url).tag(tag);
        if (headers != null) {
            // The map's entries, in the map's order, replace any headers already on the builder.
            Headers.Builder headerBuilder = new Headers.Builder();
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
            builder.headers(headerBuilder.build());
        }
    }

    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    /** Lets a callback see upload progress; by default the body is used as it is. */
    protected RequestBody wrapRequestBody(RequestBody requestBody, Callback<?> callback) {
        return requestBody;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest(Callback<?> callback) {
        // The body is built first, so wrapRequestBody sees it before buildRequest attaches it with
        // the method.
        RequestBody requestBody = wrapRequestBody(buildRequestBody(), callback);
        return buildRequest(requestBody);
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    /** GET. */
    public static class Get extends OkHttpRequest {
        public Get(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
            super(url, tag, params, headers, id);
        }

        @Override
        protected RequestBody buildRequestBody() {
            // GET sends no body, and buildRequest ignores its argument.
            return null;
        }

        @Override
        protected Request buildRequest(RequestBody requestBody) {
            return builder.get().build();
        }
    }

    /** POST of a form, or of a multipart form when there are files. */
    public static class PostForm extends OkHttpRequest {
        private final List<PostFormBuilder.FileInput> files;

        public PostForm(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                        List<PostFormBuilder.FileInput> files, int id) {
            super(url, tag, params, headers, id);
            this.files = files;
        }

        @Override
        protected RequestBody buildRequestBody() {
            // With no files, params become a url-encoded form, or an empty form when params is
            // null. With files, the params become text parts first, then one part is added per
            // file.
            if (files == null || files.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
                return form.build();
            }
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (PostFormBuilder.FileInput input : files) {
                // The content type is guessed from the file name's extension, for example a.png
                // gives image/png. An unknown extension falls back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(input.filename);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(input.key, input.filename, RequestBody.create(mediaType, input.file));
            }
            return multipart.build();
        }

        @Override
        protected Request buildRequest(RequestBody requestBody) {
            return builder.post(requestBody).build();
        }
    }

    /** POST of a string. */
    public static class PostString extends OkHttpRequest {
        private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
        private final String content;
        private final MediaType mediaType;

        public PostString(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                          String content, MediaType mediaType, int id) {
            super(url, tag, params, headers, id);
            // A null content gives an empty body and a null media type gives text/plain with
            // utf-8, so buildRequestBody always has both.
            this.content = content == null ? "" : content;
            this.mediaType = mediaType == null ? MEDIA_TYPE_PLAIN : mediaType;
        }

        @Override
        protected RequestBody buildRequestBody() {
            return RequestBody.create(mediaType, content);
        }

        @Override
        protected Request buildRequest(RequestBody requestBody) {
            return builder.post(requestBody).build();
        }
    }

    /** POST of a file. */
    public static class PostFile extends OkHttpRequest {
        private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");
        private final java.io.File file;
        private final MediaType mediaType;

        public PostFile(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                        java.io.File file, MediaType mediaType, int id) {
            super(url, tag, params, headers, id);
            // A null file is rejected here, when the builder's build() runs, rather than when the
            // body is written.
            if (file == null) {
                throw new IllegalArgumentException("the file can not be null !");
            }
            this.file = file;
            this.mediaType = mediaType == null ? MEDIA_TYPE_STREAM : mediaType;
        }

        @Override
        protected RequestBody buildRequestBody() {
            return RequestBody.create(mediaType, file);
        }

        @Override
        protected Request buildRequest(RequestBody requestBody) {
            return builder.post(requestBody).build();
        }
    }

    /** HEAD, PUT, DELETE, PATCH. A method that needs a body gets the string content (or an empty one). */
    public static class Other extends OkHttpRequest {
        private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
        private final RequestBody requestBody;
        private final String method;
        private final String content;

        public Other(RequestBody requestBody, String content, String method, String url, Object tag,
                     Map<String, String> params, Map<String, String> headers, int id) {
            super(url, tag, params, headers, id);
            this.requestBody = requestBody;
            this.method = method;
            this.content = content;
        }

        @Override
        protected RequestBody buildRequestBody() {
            // A given RequestBody wins over content. Otherwise content becomes a text/plain body,
            // and a method that needs a body, such as PUT or PATCH, gets an empty one. DELETE or
            // HEAD without content returns null and is sent with no body.
            if (requestBody != null) {
                return requestBody;
            }
            if (content != null || HttpMethod.requiresRequestBody(method)) {
                return RequestBody.create(MEDIA_TYPE_PLAIN, content == null ? "" : content);
            }
            return null;
        }

        @Override
        protected Request buildRequest(RequestBody requestBody) {
            // OkHttp's method() throws IllegalArgumentException when a body is given for GET or
            // HEAD, or is missing for a method that requires one. buildRequestBody avoids the
            // second case.
            return builder.method(method, requestBody).build();
        }
    }
}
