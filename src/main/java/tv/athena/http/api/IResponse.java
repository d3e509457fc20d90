package tv.athena.http.api;

import java.util.Map;

/**
 * The answer to an {@link IRequest}: status code, headers and the body parsed into {@code T}.
 */
public interface IResponse<T> {

    /** The body parsed into the request's result type, or null when it could not be. */
    T getResult();

    IRequest<T> getRequest();

    Map<String, String> getHeaders();

    int getStatusCode();

    String getHeader(String key);
}
