/*
 * An immutable pair of one query name and its value, both set once in the constructor.
 */
package com.yy.base.utils.URLEncodedUtils;

/**
 * One name=value pair of a url query.
 */
public class NameValuePair {
    private final String mName;
    private final String mValue;

    public NameValuePair(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // A null value prints the name alone, so "a" and "a=" stay distinct: the latter has value
        // "" and prints "a=".
        return mValue == null ? mName : mName + "=" + mValue;
    }
}
