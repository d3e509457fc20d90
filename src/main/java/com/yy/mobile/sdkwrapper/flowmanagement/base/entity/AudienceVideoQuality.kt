package com.yy.mobile.sdkwrapper.flowmanagement.base.entity

/**
 * The audience's clarity, the same as [VideoQuality2].
 */
typealias AudienceVideoQuality = VideoQuality2
