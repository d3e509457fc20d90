package com.yy.base.okhttp.callback;

/**
 * Same as {@link StringCallback}, under the name older callers use.
 */
public abstract class StringResponseCallback extends StringCallback {
}
