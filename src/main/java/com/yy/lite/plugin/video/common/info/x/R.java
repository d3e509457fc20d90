package com.yy.lite.plugin.video.common.info.x;

public final class R {
    private R() {
    }
}
