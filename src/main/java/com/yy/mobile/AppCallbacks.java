package com.yy.mobile;

/**
 * The handler registry that the session and login modules report to.
 */
public class AppCallbacks extends SdkHandlerManager {
}
