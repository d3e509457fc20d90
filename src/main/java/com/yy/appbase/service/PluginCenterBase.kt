package com.yy.appbase.service

/**
 * The base of the service that keeps the state of the plugins shown in a live room.
 */
interface PluginCenterBase
