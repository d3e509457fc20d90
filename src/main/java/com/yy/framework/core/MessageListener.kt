package com.yy.framework.core

/**
 * The listener a [MessageDispatcher] may hold.
 */
interface MessageListener
