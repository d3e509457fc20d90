package tv.athena.http.api;

import java.util.Map;

import tv.athena.http.api.callback.ICallback;

/**
 * One HTTP request: url, method, headers, parameters and body, run once with {@link #execute()}
 * (blocking) or {@link #enqueue(ICallback)} (asynchronous).
 *
 * @param <T> the type the response body is parsed into
 */
public interface IRequest<T> {

    IRequest<T> addHeader(String name, String value);

    IRequest<T> addHeaders(Map<String, String> map);

    IRequest<T> addHttpParam(String key, String value);

    IRequest<T> addHttpParams(Map<String, String> map);

    void setBody(Object body);

    IRequest<T> setMethod(String method);

    IRequest<T> setUrl(String url);

    /** Runs the request on the calling thread; null when it could not be made. */
    IResponse<T> execute();

    /** Runs the request on the HTTP client's threads and reports to {@code callback}. */
    void enqueue(ICallback<T> callback);

    /** Cancels a running request; true when it is cancelled afterwards. */
    boolean cancel();

    boolean isCanceled();

    String getUrl();

    String getMethod();

    Map<String, String> getHeaders();

    String getHeader(String name);

    Map<String, String> getHttpParams();

    String getHttpParam(String name);
}
