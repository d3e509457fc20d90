package com.yy.lite.plugin.love.plugin;

public final class R {
    private R() {
    }
}
