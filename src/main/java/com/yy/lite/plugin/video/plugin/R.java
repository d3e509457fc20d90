package com.yy.lite.plugin.video.plugin;

public final class R {
    private R() {
    }
}
