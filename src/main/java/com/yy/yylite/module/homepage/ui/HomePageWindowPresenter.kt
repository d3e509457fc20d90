package com.yy.yylite.module.homepage.ui

private const val TAG = "HomePageWindowPresenter"

private const val STATE_APP_STARTED = 1

private const val STATE_CONNECTED = 2

/**
 * Matches the value 3 that ConnectivityStateObservable waits for before acting.
 */
private const val STATE_READY = 3
