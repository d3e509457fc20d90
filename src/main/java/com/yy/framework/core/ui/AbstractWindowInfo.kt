package com.yy.framework.core.ui

/**
 * The name some windows use for [WindowInfo]; both are one class.
 */
typealias AbstractWindowInfo = WindowInfo
