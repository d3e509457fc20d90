package com.yy.yylite.crash;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.yy.yylite.crash";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 9655;
  public static final String VERSION_NAME = "5.9.3";
  public static final String[] BUILD_INFO = new String[] {
    "pushsdk:" + "4.0.63" + "-J",
    "crashreportsdk:" + "2.5.0",
    "branch:" + "5.9.3",
    "build:" + "20210203-9655-r628e6bae308fd977c21069d1992b16e436df4e73"
  };
}
