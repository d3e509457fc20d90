package com.yy.base.okhttp.callback;

/**
 * Turns a response body into an object of the given class (for example with Gson).
 */
public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
