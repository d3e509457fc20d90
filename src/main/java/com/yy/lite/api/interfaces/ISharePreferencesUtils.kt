package com.yy.lite.api.interfaces

import com.yy.lite.api.service.SharedPreferencesUtils2

/** The older name of the shared-preferences service that ApiHolder hands out. */
typealias ISharePreferencesUtils = SharedPreferencesUtils2
