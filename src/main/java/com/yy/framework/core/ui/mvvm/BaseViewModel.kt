package com.yy.framework.core.ui.mvvm

/**
 * The name some view models use for [YYViewModel]; both are one class.
 */
typealias BaseViewModel = YYViewModel
