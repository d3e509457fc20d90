package tv.athena.http.api;

import tv.athena.http.api.callback.IProgressListener;

/**
 * A request whose body is sent with progress reports, as file uploads are.
 */
public interface IUpLoadRequest<T> extends IRequest<T> {

    IRequest<T> setProgressListener(IProgressListener progressListener);
}
