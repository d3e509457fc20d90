package com.yy.appbase.service

/**
 * The service registry that presenters are handed: look a service up by its interface, or take one
 * of the common ones (user, share, web, protocol, ...). The app's registry implements
 * [IServiceManager]; this is the name presenters know it by.
 */
typealias ServiceManager = IServiceManager
