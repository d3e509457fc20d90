package com.yy.appbase.share.data;

/**
 * The key of a share text: content type, content sub-type and share platform type. Two keys with
 * the same three numbers are equal, so a looked-up key finds the parsed entry.
 */
public final class ShareLanguageKey {

    public final int contentType;
    public final int contentTypeSub;
    public final int shareType;

    public ShareLanguageKey(int contentType, int contentTypeSub, int shareType) {
        this.contentType = contentType;
        this.contentTypeSub = contentTypeSub;
        this.shareType = shareType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShareLanguageKey)) {
            return false;
        }
        ShareLanguageKey other = (ShareLanguageKey) o;
        return contentType == other.contentType && contentTypeSub == other.contentTypeSub && shareType == other.shareType;
    }

    @Override
    public int hashCode() {
        return (contentType * 31 + contentTypeSub) * 31 + shareType;
    }

    @Override
    public String toString() {
        return "ShareLanguageKey{" + contentType + "," + contentTypeSub + "," + shareType + "}";
    }
}
