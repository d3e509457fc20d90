package com.yy.framework.core

/**
 * The name some presenters use for [BaseEnv]; both are one class.
 */
typealias BaseEnvironment = BaseEnv
