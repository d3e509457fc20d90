package com.yy.base.share;

import java.util.HashMap;

/**
 * Result of an action (share, authorize, user info) on a platform; action is the platform SDK's
 * action code.
 */
public interface BasePlatformActionListener {
    void onComplete(BasePlatform platform, int action, HashMap<String, Object> result);

    void onError(BasePlatform platform, int action, Throwable throwable);

    void onCancel(BasePlatform platform, int action);
}
