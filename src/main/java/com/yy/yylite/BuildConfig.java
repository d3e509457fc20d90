package com.yy.yylite;

/**
 * Build values of the app (the build tool's generated class, written by hand here).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.yy.yylite";
    public static final String VERSION_NAME = "5.9.3";

    /** The modules whose kinds (A/B test cases) registries are loaded at start. */
    public static final String[] MODULES = new String[]{"yylite"};

    /** The libraries the app is built with, as group:artifact:version. */
    public static final String[] DEPENDENCIES = new String[]{
            "com.squareup.okhttp3:okhttp:3.12.13",
            "com.squareup.okhttp3:logging-interceptor:3.12.13",
            "com.google.code.gson:gson:2.8.5",
            "com.google.protobuf.nano:protobuf-javanano:3.1.0",
            "com.google.zxing:core:3.3.3",
            "org.jooq:joou:0.9.4",
            "androidx.core:core:1.3.2",
            "androidx.appcompat:appcompat:1.2.0",
            "androidx.fragment:fragment:1.2.4",
            "androidx.recyclerview:recyclerview:1.0.0",
            "androidx.viewpager2:viewpager2:1.0.0",
            "androidx.lifecycle:lifecycle-livedata:2.3.1",
            "androidx.multidex:multidex:2.0.1",
            "com.github.bumptech.glide:glide:3.7.0",
            "com.google.android.material:material:1.0.0",
            "androidx.navigation:navigation-fragment:2.3.5",
            "com.alibaba:arouter-api:1.5.2",
            "me.drakeet.multitype:multitype:3.5.0",
            "com.j256.ormlite:ormlite-android:5.1",
    };

    private BuildConfig() {
    }
}
