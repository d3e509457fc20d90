package com.yy.lite.plugin.homepage.plugin;

public final class R {
    private R() {
    }
}
