package com.duowan.gamecenter.pluginlib;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.duowan.gamecenter.pluginlib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 203;
  public static final String VERSION_NAME = "2.0.3";
  public static final String API_HOST = "https://gamecenter.example";
  public static final boolean FLAG_ENABLED = true;
}
