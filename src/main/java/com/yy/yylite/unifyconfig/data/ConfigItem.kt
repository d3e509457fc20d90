package com.yy.yylite.unifyconfig.data

/**
 * One parsed config item handed to a ConfigListenerCallback.
 */
open class ConfigItem
