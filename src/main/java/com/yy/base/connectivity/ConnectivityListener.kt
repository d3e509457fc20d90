package com.yy.base.connectivity

/**
 * Told when the connectivity state changes; the same call as ConnectivityChangedCallBack, so it
 * can be registered with ConnectivityReceiver.addCallback.
 */
interface ConnectivityListener : ConnectivityChangedCallBack
