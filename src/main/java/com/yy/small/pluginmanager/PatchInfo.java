package com.yy.small.pluginmanager;

/**
 * A patch from an older plugin version (baseVersion) to a new one: where to get it and its SHA1.
 */
class PatchInfo {
    String baseVersion;
    String url;
    String sha1;
    String arm64Url;
    String arm64Sha1;

    @Override
    public String toString() {
        return "PatchInfo{baseVersion=" + baseVersion + ", url=" + url + ", sha1=" + sha1 + "}";
    }
}
