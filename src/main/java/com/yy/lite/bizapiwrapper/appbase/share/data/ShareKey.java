package com.yy.lite.bizapiwrapper.appbase.share.data;

/**
 * Lookup key combining content type, subtype and share type, with value-based equality so it can
 * index hash maps.
 */
public class ShareKey {

    private int mContentType;
    private int mContentTypeSub;
    private int mShareType;
    public ShareKey(int ct, int st, int shareType) {
        mContentType = ct;
        mContentTypeSub = st;
        mShareType = shareType;

    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ShareKey)) return false;

        ShareKey shareKey = (ShareKey) o;
        if (mContentType != shareKey.mContentType) return false;
        if (mContentTypeSub != shareKey.mContentTypeSub) return false;
        return (mShareType == shareKey.mShareType);
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it uses the same three fields. Distinct keys can still
        // collide; for example, (0,31,0) and (1,0,0) both give 31.
        return mContentType*31+mContentTypeSub+mShareType;
    }

    @Override
    public String toString() {
        return mContentType + " " + mContentTypeSub + " " + mShareType;
    }
}
