/*
 * On a failed media config request, falls back to applyMediaConfigs so a cached or default config
 * is used.
 */
package com.yy.yylivekit;

import com.yy.yylivekit.services.MediaConfigRequest;

class YLKLive$18$3$3 implements MediaConfigRequest.FailureListener {
    final YLKLive$18$3 parent;

    YLKLive$18$3$3(YLKLive$18$3 yLKLive$18$3) {
        this.parent = yLKLive$18$3;
    }

    @Override
    public void onMediaConfigsFailed() {
        this.parent.applyMediaConfigs();
    }
}
