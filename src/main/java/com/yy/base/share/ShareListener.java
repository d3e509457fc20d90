package com.yy.base.share;

/**
 * Listener of a third-party authorization; the same calls as BasePlatformActionListener.
 */
public interface ShareListener extends BasePlatformActionListener {
}
