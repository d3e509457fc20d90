package com.yy.base.share;

/**
 * Lets a caller change the request for the platform picked in the share panel, just before it is
 * shared.
 *
 * @return whether the request was changed
 */
public interface BaseShareContentCustomizeCallback {
    boolean onShare(BasePlatform platform, ShareRequest request);
}
